/*
 * Shows a fixed rules screen; it only inflates the rules layout on create and has no interaction
 * of its own.
 */
package com.belvalia.baibaibai.classes.person;

import android.os.Bundle;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.base.BaseActivity;

public class RulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}
