package ru.almefen.firstappalice;

/**
 * Told by the Adapter when the list is scrolled near its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
