// Stand-in for the maker's resource bean (not served): one item of a resource list, filled by Gson.
package stark.common.bean;

public class StkResBean {
    private String name;
    private String thumbUrl;
    private String desc;
    private String actor;
    private String url;
    /** Free-form details (releaseDate, actorList); Gson reads it as a map. */
    private Object extra;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getActor() {
        return actor;
    }

    public String getUrl() {
        return url;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
