/*
 * Describes one fragment page by its class, a title string resource and an icon resource. It
 * carries an argument Bundle and creates the fragment on demand, handing it that Bundle.
 */
package com.eltalix.maotai.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltalix.maotai.R;
import com.eltalix.maotai.fragment.BaseFragment;

import java.io.Serializable;

public class BaseFragmentArgs implements Serializable{

    public static final long serialVersionUID = 1L;
    public Class<? extends BaseFragment> fragment;
    public int name;
    public int drawable;
    public Fragment instance;
    /**
     * Transient, so a deserialized copy arrives with a null bundle; addBundle recreates it before
     * merging.
     */
    public transient Bundle bundle;

    public BaseFragmentArgs(Class<? extends BaseFragment> fragmentClass, int name, int drawable) {
        this.fragment = fragmentClass;
        // A zero resource id falls back to the app name and the launcher icon.
        this.name = name == 0 ? R.string.app_name : name;
        this.drawable = drawable == 0 ? R.mipmap.ic_launcher : drawable;
        addBundle(new Bundle());
    }

    public BaseFragmentArgs addBundle(Bundle bundle) {
        if(this.bundle == null) {
            this.bundle = new Bundle();
        }
        this.bundle.putAll(bundle);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Class<? extends BaseFragment> getFragment() {
        return fragment;
    }

    /**
     * The first successful call caches the fragment, so later calls return the same object. A
     * reflection failure is only logged, and null is returned.
     */
    public Fragment getFragmentInstance() {
        if(instance != null) return instance;
        try {
            instance = fragment.newInstance();
            instance.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
}
