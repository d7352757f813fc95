/*
 * Carries one local video's data. Every field is set once by the constructor, and the class has no
 * setter.
 */
package flc.ast.bean;

/**
 * One local video row. url is the content uri, date the file's last-modified time.
 */
public class MyVideoBean {
    private String name;
    private String path;
    private String url;
    private long duration;
    private long date;
    private boolean selected;
    private boolean collect;

    /**
     * Arguments go in field order. The three strings and the two longs share types, so a swapped
     * argument still compiles.
     */
    public MyVideoBean(String name, String path, String url, long duration, long date, boolean selected, boolean collect) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.duration = duration;
        this.date = date;
        this.selected = selected;
        this.collect = collect;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public long getDate() {
        return date;
    }

    public boolean isCollect() {
        return collect;
    }
}
