package com.vallador.podenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.vallador.podenglish.com.AccountPref;
import com.vallador.podenglish.com.Constants;
import com.vallador.podenglish.episode.Sentence;
import com.vallador.podenglish.fragment.HomeFragment;

import java.io.File;

import billing.Billing;
import butterknife.ButterKnife;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The launcher: a drawer of the app's sections around the content frame, with the mini player
 * below it. It holds the settings that every screen reads.
 */
public class Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        OnFeedSelectListener, EpisodeCallback {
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
    ExoService exoService;
    boolean serviceBound;
    MiniPlayerServiceConnection playerConnection = new MiniPlayerServiceConnection(this);
    /** Held here because Picasso keeps its targets weakly. */
    CoverImageTarget coverImageTarget = new CoverImageTarget(this);
    /** The feed whose episodes are open, which the search item searches. */
    Sentence openFeed;
    MenuItem searchItem;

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
        isAdFree = Billing.isPurchased(this, IntentKeys.keyIsPurchaseAdFree);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.ns_menu_open, R.string.ns_menu_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        drawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), R.string.app_name);
            handleIntent(getIntent());
        }
        new FirebaseTokenTask(this).execute();
    }

    /** A push opens the podcast feeds; the playback notification opens the player. */
    private void handleIntent(Intent intent) {
        String action = intent.getStringExtra("key_open_actvity");
        if ("ACTION_OPEN_FEED".equals(action)) {
            showFeeds();
        } else if ("ACTION_OPEN_SLIDING_PLAYER".equals(action)) {
            Intent player = new Intent(this, ExoPlayer.class);
            player.putExtras(intent.getExtras());
            startActivityForResult(player, 102);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, ExoService.class), playerConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(playerConnection);
    }

    /** Shows the queue's current item in the mini player, or hides it when nothing plays. */
    void updateMiniPlayer() {
        MediaItem item = exoService == null ? null : exoService.getCurrentItem();
        mBottomPlayer.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            playerTitleView.setText(item.title);
            Picasso.with(this).load(item.albumArtUrl).into(coverImageTarget);
        }
    }

    void stopPlayerService() {
        startService(new Intent(this, ExoService.class).setAction("com.vallador.podenglish.action.STOP_SERVICE"));
        mBottomPlayer.setVisibility(View.GONE);
    }

    /** Hands the push token to the server. */
    static void registerToken(Main main, String token) {
        String url = Constants.serverUrl("https://podcast-api.example/voapod/rest/EPJob.php?job_id=regToken&token=" + token
                + "&appVerCode=" + appVersionCode);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new MainNetworkCallback(main));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player's "continue" on the free-tier limit and the ad screen's "remove ads" ask for
        // the ad-free purchase.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("key_is_inapp_process", false)) {
            isAdFree = Billing.purchase(this, IntentKeys.keyIsPurchaseAdFree);
            if (!isAdFree) {
                Toast.makeText(this, R.string.msg_purchase_not_done, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 104) {
            // The exit ad was closed: the app closes.
            finish();
        }
    }

    @Override
    public void onFeedSelected(int event, Sentence feed) {
        if (event == Constants.EVENT_OPEN) {
            openFeed = feed;
            setSearchVisible(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(openFeed != null);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem.collapseActionView();
                searchFeed(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    void setSearchVisible(boolean visible) {
        if (searchItem != null) {
            searchItem.setVisible(visible && openFeed != null);
        }
    }

    /** Searches the open feed's episodes, above its list. */
    private void searchFeed(String keyword) {
        Bundle args = new Bundle();
        args.putInt("feedId", openFeed.id);
        args.putString("feedTitle", openFeed.title);
        args.putString("feedUrl", openFeed.url);
        args.putString("feedImageUrl", openFeed.imageUrl);
        args.putString("search_keyword", keyword);
        EPEpisodeSearchFragment fragment = new EPEpisodeSearchFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, fragment, EPEpisodeSearchFragment.class.getName()).addToBackStack(null).commit();
    }

    private void showFeeds() {
        EPFeedListFragment fragment = new EPFeedListFragment();
        Bundle args = new Bundle();
        args.putString("FEEDER_GBN", "EP");
        fragment.setArguments(args);
        showFragment(fragment, R.string.ns_menu_english_podcast);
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
            case R.id.nav_podcast:
                showFeeds();
                return true;
            case R.id.nav_cp_podcast:
                showFragment(new CPFeedListFragment(), R.string.ns_menu_cp_podcast);
                return true;
            case R.id.nav_english_site:
                showFragment(new EPSiteListFragment(), R.string.ns_menu_english_site);
                return true;
            case R.id.nav_recents:
                showFragment(new RecentFragment(), R.string.ns_menu_recents);
                return true;
            case R.id.nav_favorite:
                showFragment(new FavoriteFragment(), R.string.ns_menu_favorite);
                return true;
            case R.id.nav_download:
                startActivity(new Intent(this, FileBrowser.class));
                return true;
            case R.id.nav_study:
                startActivity(new Intent(this, StudyMainActivity.class));
                return true;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return false;
        }
    }

    private void showFragment(Fragment fragment, int title) {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, fragment.getClass().getName()).commitNow();
        openFeed = null;
        setSearchVisible(false);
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
        TextView userView = navigationView.getHeaderView(0).findViewById(R.id.tv_user);
        userView.setText(accountPref.getIsLogin() ? accountPref.getUserId() : getString(R.string.msg_need_login));
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !isAdFree) {
            // Leaving the app shows the full-screen ad to users without the ad-free purchase.
            startActivityForResult(new Intent(this, FullAdsActivity.class), 104);
        } else {
            super.onBackPressed();
        }
    }
}
