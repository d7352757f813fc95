package flc.ast.bean;

/**
 * One stored collect: a network item keeps its thumbnail URL as path, a local video its file path.
 */
public class MyCollectBean {
    private String name;
    private String path;
    private long time;

    public MyCollectBean(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
