/*
 * Wraps one App instance that ProvideAppFactory hands out through getApp.
 */
package app.inject;

import com.eltalix.maotai.app.App;

/**
 *将APP注入
 */
public class AppModule{

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    public App getApp(){
        return app;
    }


}
