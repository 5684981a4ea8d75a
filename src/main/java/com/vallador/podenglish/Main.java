package com.vallador.podenglish;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.podenglish.com.AccountPref;
import com.vallador.podenglish.fragment.HomeFragment;

import java.io.File;

import butterknife.ButterKnife;

/**
 * The launcher: a drawer of the app's sections around the content frame, with the mini player
 * below it. It holds the settings that every screen reads.
 */
public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    static final String TAG = "Main";
    public static String storagePath;
    public static String hiddenStoragePath;
    public static int appVersionCode;
    public static SharedPreferences prefs;
    public static boolean isAdFree;

    View surface;
    View mBottomPlayer;
    ImageView albumArtView;
    TextView playerTitleView;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storagePath = makeDir(new File(getExternalFilesDir(null), "download"));
        hiddenStoragePath = makeDir(new File(getFilesDir(), "study"));
        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        prefs = getSharedPreferences("myPre", MODE_PRIVATE);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.ns_menu_open, R.string.ns_menu_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), R.string.app_name);
        }
    }

    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getPath();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment(), R.string.app_name);
                return true;
            default:
                return false;
        }
    }

    private void showFragment(Fragment fragment, int title) {
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getName()).commitNow();
        setTitle(title);
        resetDrawerIndicator();
    }

    void resetDrawerIndicator() {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
    }

    /** The header shows the signed-in account, which may have changed since the last opening. */
    void updateHeaderView() {
        AccountPref accountPref = new AccountPref(this);
        TextView userView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_user);
        userView.setText(accountPref.getIsLogin() ? accountPref.getUserId() : getString(R.string.msg_need_login));
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
