/*
 * Hosts the four main screens in one container, switched by four text tabs or by a broadcast.
 * Every switch goes through selectTab, which hides the current fragment, adds or shows the chosen
 * one in a single transaction, stores the index in selTab and recolours the tabs. The fragments
 * and tabs arrays share indexes 0 to 3, so their orders must match.
 */
package com.belvalia.baibaibai.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;
import com.belvalia.baibaibai.classes.center.CenterFragment;
import com.belvalia.baibaibai.classes.circle.CircleFragment;
import com.belvalia.baibaibai.classes.home.HomeFragment;
import com.belvalia.baibaibai.classes.person.PersonFragment;
import com.belvalia.baibaibai.networking.KeyConstants;

/**
 * Start screen: the four tabs behind a bottom bar. A fragment is added the first time its tab
 * opens and is only hidden and shown after that, so it keeps its view.
 */
public class MainActivity extends BaseActivity {

    private final Fragment[] fragments = {new HomeFragment(), new CircleFragment(), new CenterFragment(), new PersonFragment()};
    private TextView[] tabs;
    /**
     * -1 means no tab has been shown yet, so the first selectTab(0) from onCreate adds
     * HomeFragment with nothing to hide.
     */
    private int selTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_circle), findViewById(R.id.tab_center), findViewById(R.id.tab_person)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);

        // A home section that belongs to the circle switches to the circle tab.
        registerReceiver(mBroadcastReceiver, new IntentFilter(KeyConstants.tabbarJump));
    }

    public void selectTab(int index) {
        // A repeat tap returns here, so the shown fragment is not hidden and shown again.
        if (index == selTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (selTab >= 0) {
            transaction.hide(fragments[selTab]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fragment_container, fragments[index]);
        }
        // commitNow applies the change before returning, so isAdded is already true when the next
        // selectTab checks it.
        transaction.commitNow();
        selTab = index;

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorTheme : R.color.gary));
        }
    }

    /**
     * Built as a field initializer, so it exists before onCreate registers it; index 1 is
     * CircleFragment in the fragments array.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectTab(1);
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
