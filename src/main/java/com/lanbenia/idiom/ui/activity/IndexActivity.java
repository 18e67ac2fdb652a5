/*
 * Launcher screen whose behaviour comes entirely from QXIndexActivity.
 */
package com.lanbenia.idiom.ui.activity;

import com.qixinginc.module.smartapp.app.QXIndexActivity;

public class IndexActivity extends QXIndexActivity {

}
