package com.allelor.clean.presentation.maincontent.fragments.log;

/**
 * The paging loader row; while visible it is the last row of the list.
 */
class LoaderViewModel {

    private boolean visible;

    LoaderViewModel(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return "LoaderViewModel{visible=" + visible + "}";
    }
}
