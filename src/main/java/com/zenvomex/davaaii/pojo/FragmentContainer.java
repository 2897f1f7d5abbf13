/*
 * Bundles a fragment with what a fragment transaction needs to show it: four animation resource
 * ids, a tag and a back-stack flag. The two shorter constructors chain into the full one and fill
 * each animation they are not given with 0. All fields stay mutable through setters, so a holder
 * can be adjusted after it is built and before it is used.
 */
package com.zenvomex.davaaii.pojo;

import android.support.v4.app.Fragment;

public class FragmentContainer {


    private Fragment fragment;
    private int enterAnimation;
    private int exitAnimation;
    /**
     * The pop animations are 0 whenever either shorter constructor is used.
     */
    private int popEnterAnimation;
    private int popExitAnimation;
    private String tag;
    private boolean addToBackStack;

    /**
     * With no animations given, all four ids are 0. For example, new FragmentContainer(f, "home",
     * true) holds f and the tag "home" with back stack on.
     */
    public FragmentContainer(Fragment fragment, String tag, boolean addToBackStack) {
        this(fragment, 0, 0,0, 0, tag, addToBackStack);
    }

    /**
     * Takes enter and exit animations only, so both pop animations stay 0.
     */
    public FragmentContainer(Fragment fragment, int enterAnimation, int exitAnimation, String tag, boolean addToBackStack) {
        this(fragment, enterAnimation, exitAnimation,0, 0, tag, addToBackStack);
    }

    /**
     * Stores every value as given without checking it. A null fragment or tag is accepted here.
     */
    public FragmentContainer(Fragment fragment, int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation, String tag, boolean addToBackStack) {
        this.fragment = fragment;
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        this.popEnterAnimation = popEnterAnimation;
        this.popExitAnimation = popExitAnimation;
        this.tag = tag;
        this.addToBackStack = addToBackStack;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getEnterAnimation() {
        return enterAnimation;
    }

    public void setEnterAnimation(int enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public int getExitAnimation() {
        return exitAnimation;
    }

    public void setExitAnimation(int exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    public int getPopEnterAnimation() {
        return popEnterAnimation;
    }

    public void setPopEnterAnimation(int popEnterAnimation) {
        this.popEnterAnimation = popEnterAnimation;
    }

    public int getPopExitAnimation() {
        return popExitAnimation;
    }

    public void setPopExitAnimation(int popExitAnimation) {
        this.popExitAnimation = popExitAnimation;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }
}
