/*
 * Pairs a choice's label with whether it is chosen; the label is fixed at construction, while the
 * flag can be changed through setSelect.
 */
package flc.ast.bean;

/**
 * One choice in a format dialog list.
 */
public class FormatBean {
    private String str;
    private boolean select;

    public FormatBean(String str, boolean select) {
        this.str = str;
        this.select = select;
    }

    public String getStr() {
        return str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
