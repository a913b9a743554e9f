package app.ui.loading;

/**
 * 功能视图
 */
public interface LoadingView {
    /**
     * 展示正在加载视图
     */
    void showLoadingView();

    /**
     * 隐藏正在加载视图
     */
    void hideLoadingView();

    /**
     * 展示错误视图
     */
    void showErrorView(Throwable error);

    /**
     * 隐藏错误视图
     */
    void hideErrorView();
}
