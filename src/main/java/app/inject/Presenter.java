package app.inject;

/**
 * MVP模式的Presenter逻辑。
 *
 * @param <T> 此演示者要管理的视图的类型。
 */
public interface Presenter<T extends MvpView> {



    /**
     * Set or attach the view to this presenter
     */
    void attachView(T view);

    /**
     * Will be called if the view has been destroyed.
     */
    void detachView();

}
