package com.privenex.office.common;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the document activities: an AppCompatActivity, so the find options and header/footer
 * popups can read the support action bar height.
 */
public class UxOfficeBaseActivity extends AppCompatActivity
{
}
