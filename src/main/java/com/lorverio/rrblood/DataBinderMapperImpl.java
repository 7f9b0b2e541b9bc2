/*
 * Turns a layout id into that layout's binding, but only after the root view's tag proves it was
 * inflated from that binding layout. getLayoutId works the other way, from tag to id, and
 * convertBrIdToString maps a variable id to its name. collectDependencies adds the base adapters'
 * mapper, so the merged mapper also asks it about layouts this one does not know.
 */
package com.lorverio.rrblood;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorverio.rrblood.databinding.ActivityHomeBindingImpl;
import com.lorverio.rrblood.databinding.ActivityUserDetailsBindingImpl;
import com.lorverio.rrblood.databinding.ActivityUserLoginBindingImpl;
import com.lorverio.rrblood.databinding.ContentMainBindingImpl;
import com.lorverio.rrblood.databinding.FragmentBloodRequestBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data binding mapper, as the data binding compiler would generate it: it makes the
 * binding of each of the 5 binding layouts from a root view tagged "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // BR ids, fixed by the setVariable methods of the *BindingImpl classes.
    private static final String[] BR_NAMES = {"_all", "presenter", "requestDetails", "userdetail", "userLoginInfo"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_home) {
            checkTag(tag, "activity_home");
            return new ActivityHomeBindingImpl(component, view);
        }
        if (layoutId == R.layout.content_main) {
            checkTag(tag, "content_main");
            return new ContentMainBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_user_login) {
            checkTag(tag, "activity_user_login");
            return new ActivityUserLoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_user_details) {
            checkTag(tag, "activity_user_details");
            return new ActivityUserDetailsBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_blood_request) {
            checkTag(tag, "fragment_blood_request");
            return new FragmentBloodRequestBindingImpl(component, view);
        }
        // A layout that is not one of the five gives null rather than an error.
        return null;
    }

    private static void checkTag(Object tag, String layoutName) {
        // For activity_home the tag must be exactly "layout/activity_home_0"; a null or any other
        // tag fails equals and throws.
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
    }

    // No binding layout has a root made of several views (merge).
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Needed because switching on a null String throws NullPointerException; a null tag, like
        // an unknown one, maps to 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/content_main_0":
                return R.layout.content_main;
            case "layout/activity_user_login_0":
                return R.layout.activity_user_login;
            case "layout/activity_user_details_0":
                return R.layout.activity_user_details;
            case "layout/fragment_blood_request_0":
                return R.layout.fragment_blood_request;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside the table give null: with five names, id 1 gives "presenter" while 5 or -1
        // give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
