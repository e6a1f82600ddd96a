package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A job type and its sub-types; check and clildCheck are the local selection.
 */
public class WorkTypeBean {

    private int id;
    private String title;
    /**
     * Local selection state; nothing in this class sets it from the data.
     */
    private boolean check;
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Clears the selection of this type and of all its sub-types.
     */
    public void setRegist() {
        // The type and every sub-type are cleared together, or a stale sub-type selection would
        // survive the reset.
        check = false;
        setSelect(false);
    }

    /**
     * Selects or clears all sub-types at once.
     */
    public void setSelect(boolean select) {
        // A null children list is skipped, so a type without sub-types can still be selected or
        // cleared.
        if (children != null)
            for (ChildrenBean child : children) child.setClildCheck(select);
    }

    public static class ChildrenBean {

        private int id;
        private String title;
        private boolean clildCheck;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isClildCheck() {
            return clildCheck;
        }

        public void setClildCheck(boolean clildCheck) {
            this.clildCheck = clildCheck;
        }
    }
}
