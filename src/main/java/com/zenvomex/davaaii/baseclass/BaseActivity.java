/*
 * Common base for the app's activities. On creation it loads the saved user, it makes the
 * toolbar's up arrow close the screen, and it swaps fragments into the R.id.container view.
 * addFragment and replaceFragment share commit, which applies the four animations, the tag and the
 * back-stack choice carried by a FragmentContainer. Subclasses must call super.onCreate first so
 * that user is set before they read it.
 */
package com.zenvomex.davaaii.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.pojo.FragmentContainer;
import com.zenvomex.davaaii.pojo.UserRegister;

public class BaseActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; MainActivity checks it with UserRegister.isValidUser before relying
     * on it.
     */
    public UserRegister user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserRegister.getUser(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes, returning to whichever activity lies beneath rather than to a
        // declared parent.
        finish();
        return true;
    }

    public void addFragment(FragmentContainer fragmentContainer) {
        commit(fragmentContainer, false);
    }

    public void replaceFragment(FragmentContainer fragmentContainer) {
        commit(fragmentContainer, true);
    }

    private void commit(FragmentContainer fragmentContainer, boolean replace) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The animations are set before add or replace because they apply only to operations added
        // after them in the transaction.
        transaction.setCustomAnimations(fragmentContainer.getEnterAnimation(), fragmentContainer.getExitAnimation(),
                fragmentContainer.getPopEnterAnimation(), fragmentContainer.getPopExitAnimation());
        if (replace) {
            transaction.replace(R.id.container, fragmentContainer.getFragment(), fragmentContainer.getTag());
        } else {
            transaction.add(R.id.container, fragmentContainer.getFragment(), fragmentContainer.getTag());
        }
        if (fragmentContainer.isAddToBackStack()) {
            // The fragment's tag also names the back-stack entry.
            transaction.addToBackStack(fragmentContainer.getTag());
        }
        // commit is asynchronous and throws if called after the activity has saved its state.
        transaction.commit();
    }
}
