package app.ui.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.inject.MvpView;

import java.util.List;

/**
 * Home search screen.
 */
public interface SearchView extends MvpView {

    /**
     * Section titles followed by their hits; isEmpty is true when the query itself was empty.
     */
    void showSearchResult(List<MultiItemEntity> searchItems, boolean isEmpty);
}
