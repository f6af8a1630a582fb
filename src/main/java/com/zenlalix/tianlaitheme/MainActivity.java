/*
 * Builds the app's main screen. onCreate sets the layout, then runs initCache for image loading,
 * folders and the timed recommend dialog, then initBilling, an optional background thread, and
 * initPager, and may finally load a banner. initPager binds action-bar tabs to a ViewPager of
 * three fragments, and the two stay in step both ways. Menu items open other screens, share and
 * rating intents, or start billing queries whose results go to the listener fields. billingHelper
 * exists from initBilling until onDestroy sets it to null.
 */
package com.zenlalix.tianlaitheme;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenlalix.tianlaitheme.files.billing.BillingHelper;
import com.zenlalix.tianlaitheme.files.billing.ConsumeFinishedListener;
import com.zenlalix.tianlaitheme.files.billing.PurchaseFinishedListener;
import com.zenlalix.tianlaitheme.files.billing.QueryInventoryListener;
import com.zenlalix.tianlaitheme.files.FileUtils;
import com.zenlalix.tianlaitheme.fragment.FtpShareFragment;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment3;
import com.zenlalix.tianlaitheme.fragment.ThemeListFragment4;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme.service.AnalyticsTracker;
import com.zenlalix.tianlaitheme.update.UpdateChecker;
import com.zenlalix.tianlaitheme.widget.RecommendDialog;
import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements ActionBar.TabListener {

	Handler handler = new Handler();
	
	/**
	 * Public, so other classes can reach billing; it is null before initBilling and after
	 * onDestroy.
	 */
	public BillingHelper billingHelper;
	
	/**
	 * Each listener gets this activity, so its callback can act on the activity and its fields.
	 */
	QueryInventoryListener queryInventoryListener = new MainPurchaseInventoryListener(this);
	/**
	 * Receives the inventory query started by the sponsor menu item.
	 */
	QueryInventoryListener sponsorPurchaseListener = new MainQueryInventoryListener(this);
	/**
	 * Receives the inventory query started by the order-template menu item.
	 */
	QueryInventoryListener orderPurchaseListener = new MainRestoreInventoryListener(this);
	/**
	 * Passed to both launchPurchaseFlow calls in runDialogAction.
	 */
	PurchaseFinishedListener paymentResultListener = new MainPurchaseFinishedListener(this);
	ConsumeFinishedListener paymentCallback = new MainConsumeFinishedListener(this);
	
	private void initCache() {
		// The launcher icon stands in while loading, for an empty URI and on failure; RGB_565 uses
		// 2 bytes per pixel instead of 4, halving memory per decoded image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
        .showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();

		// LIFO loads the most recently requested image first, so newly visible items go ahead of
		// older queued ones; one size per image is kept in memory and disk files get MD5 names.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.writeDebugLogs()
			.defaultDisplayImageOptions(options)
			.build();
		// Runs once here in onCreate, before initPager creates the fragments.
		ImageLoader.getInstance().init(config);
		
		FileUtils.ensureDir((AppPrefs.getInstance().getPath()));
		FileUtils.ensureDir((AppPrefs.getInstance().getDWPath()));
		
		try {
			
			// The folder path climbs from the external cache dir: ".../Android/data/<pkg>/cache"
			// gives the parent ".../Android/data/<pkg>", whose parent is ".../Android/data". Each
			// theme's folder then goes under "jp.naver.line.android/theme/". Any exception, such
			// as a null cache dir, silently skips the remaining folders.
			ThemeItem[] items = ThemeItemRegistry.getInstance().getItems();
			for(int i = 0 ; i < items.length; i++)
				FileUtils.ensureDir(getExternalCacheDir().getParentFile().getParent().concat("/jp.naver.line.android/theme/" + items[i].folderName));
			
		} catch(Exception e) {}
		
		long now = System.currentTimeMillis(); //毫秒
    	long poptime = AppPrefs.getInstance().getRecommend();
    	// 1000*60*60*24*5 is 432,000,000 ms, five days, which fits in an int. Storing now restarts
    	// the wait, and a stored 0 from the menu makes the next launch show the dialog.
    	if(now - poptime > 1000*60*60*24*5)
    	{
    		RecommendDialog dialog = new RecommendDialog(this);
    		dialog.setCancelable(false);
    		dialog.setTitle(R.string.action_recommend);
    		dialog.show();
    		AppPrefs.getInstance().setRecommend(now);
    	}
		
	}
	
	/**
	 * Rebuilds the key, checks it and the package name, then creates billingHelper and starts its
	 * setup asynchronously. A failed check throws and so ends onCreate.
	 */
	private void initBilling()
	{
		
		String base64EncodedPublicKey = "MIIBIj`NBgkqhkiG9w0B`QEF``OC`Q8`MIIBCgKC`QE`zYCFWX1YHk`DisSBi3dpbXLq1yXUGXztQVoI6sn1eCPWnUkzXBehFkTYeVQ4E+CN+SG0+K5g63UUgRjF74oWRSYO1COe6yxYTMw86My5zWWlpNqxwlGlII58NghjQ`7MG7rdMQzpMl6l4JE9CuUXpD+ztlwcDaZfJ4bzlfSXxy`U03nzDN3M`QUZT89U8fjyba5cC/OxNWQwl4/VijXo8m/quX/c2GsKW0a6/jhcVMdhhSoae7v20B+7r6eDGmku3dxusD20ZV47hdmdba8Sp4mUggCmrBi+HCqOGUQJQiNElYDra8IckpE/wFXOjozHJiPvEk2yL80SqnYQ5`fV`wID`Q`B";
		// Every backquote becomes 'A'; the check below searches the restored form.
		base64EncodedPublicKey = base64EncodedPublicKey.replace("`","A");

		// 在这里检查公钥是否正确
		if (!base64EncodedPublicKey.contains("5zWWlpNqxwlGlII58NghjQA7MG7rdMQzpMl6l4JE9CuUXp")) {
			throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
		}
		// With any other application id, the thrown exception stops the activity at startup.
		if (!getPackageName().startsWith("com.zenlalix.tianlaitheme2")) {
			throw new RuntimeException("Please change the sample's package name! See README.");
		}

		// 创建一个内购帮助类的实例
		billingHelper = new com.zenlalix.tianlaitheme.files.billing.BillingHelper(this, base64EncodedPublicKey);

		// 日志全开
		billingHelper.setDebugLogging(true);

		// 启动内购服务
		billingHelper.startSetup(new MainIabSetupListener(this));
	}
	
	UpdateChecker updateChecker;
    String[] pageTitles;
    /**
     * Filled by initPager in tab order: two theme lists, then the share fragment.
     */
    ArrayList pages;
    private ViewPager pager;
    private MainPagerAdapter pagerAdapter;
    
    private void initPager()
    {
    	
    	//引用ActionBar控件
    	//初始化控件
    	ActionBar actionBar = getActionBar();
        //选择模式为选项卡
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        // Makes the action-bar home button clickable.
        actionBar.setHomeButtonEnabled(true);
        
        // Tab titles come from the string-array resource.
        pageTitles = getResources().getStringArray(R.array.view_title);
        
        pages = new ArrayList();
        
		ThemeListFragment3 fragment3 = new ThemeListFragment3();
		ThemeListFragment4 fragment4 = new ThemeListFragment4();
    	FtpShareFragment fragment5 = new FtpShareFragment();
		
		pages.add(fragment3);
		pages.add(fragment4);
		pages.add(fragment5);

        //把三个成员添加到adpter中
        pagerAdapter = new MainPagerAdapter(this, getFragmentManager());
        //获取viewPager,为之绑定setAdapter();
        pager = (ViewPager) findViewById(R.id.pager);
        ///设置左右可以滑动的fragment的数目.
        pager.setOffscreenPageLimit(2);
        // With three pages and an offscreen limit of 2, both other pages stay alive while one is
        // shown.
        pager.setAdapter(pagerAdapter);
        // The listener gets the action bar, so a swipe can select the matching tab.
        pager.setOnPageChangeListener(new MainPageChangeListener(this, actionBar));
        // One tab per adapter page, each with this activity as its listener, so onTabSelected
        // moves the pager.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
        pager.setCurrentItem(0);
    }
    
    /**
     * Only when the preference is on, MainContentLoadRunnable runs on a new plain thread.
     */
    private void startBackgroundTask() {
		if(AppPrefs.getInstance().isBackgroundTaskEnabled())
		{
			Thread t = new Thread(new MainContentLoadRunnable(this));
			t.start();
		}
	}
 
    /**
     * Type 1 buys "adv_pay" and type 2 buys "order_pay", both with request code 10001 and the same
     * payload; other types do nothing. The result comes back through onActivityResult and
     * handleActivityResult to paymentResultListener. billingHelper must be set.
     */
    public void runDialogAction(int type)
    {
    	switch (type)
    	{
    	case 1:
    		billingHelper.launchPurchaseFlow(this, "adv_pay", 10001, paymentResultListener,  "o4pf9RzJbGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJ");
    		break;
    	case 2:
    		billingHelper.launchPurchaseFlow(this, "order_pay", 10001, paymentResultListener,  "o4pf9RzJbGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJ");
    		break;
		default:
			break;
    	}
    }

    // 接受tab页选中状态的回调
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // When the tab is selected, switch to the ViewPager.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
    
    //这个就是startActivityForResult的回调
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    // Request code 1 comes from both online-theme menu items. When ads are on, returning from
	    // them shows an interstitial, and any exception from it is ignored.
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    //从ThemeActivity返回，从这里区分是否需要广告跟进
	    if(AppPrefs.getInstance().isAdEnabled() && requestCode == 1)
	    {
	    	try {
	    		ThemeHelper.getInstance().showInterstitial();
	    	} catch(Exception e) {}
	    }
	    
	    // 把onActivityResult方法交给billingHelper
	    if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
	    
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The layout must be set before initPager looks up R.id.pager.
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    
	    //缓存
	    initCache();
	    
	    //开启内购
		initBilling();
		
		//初始化TAB
		startBackgroundTask();
		// Runs after initBilling, so if a billing check throws, no tabs are built.
		initPager();
		
		//开启广告，预加载广告
		if(AppPrefs.getInstance().isAdEnabled())
		{
			ThemeHelper.loadBanner(this);
		}
		
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The sponsor item is visible only while ads are enabled.
        menu.findItem(R.id.action_sponsor).setVisible(AppPrefs.getInstance().isAdEnabled());
        return true;
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();

		// 应用结束，把内购清理掉
		if (billingHelper != null) {
			// Disposing releases the billing connection; the null then makes the onActivityResult
			// check skip billing.
			billingHelper.dispose();
			billingHelper = null;
		}
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops a fragment from the back stack first and finishes only when the stack is
		// empty; returning true consumes the key.
		boolean result;
		//按回退键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			FragmentManager fm = getFragmentManager();
	    	if(fm.getBackStackEntryCount() > 0)
	    		fm.popBackStack();
	    	else
	    		finish();
			result = true;
		} else result = super.onKeyDown(keyCode, event);
		return result;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_onlinenew:
				Intent intent1 = new Intent();
				intent1.setClass(this, com.zenlalix.tianlaitheme.ThemeNewActivity.class);
				// Request code 1 makes onActivityResult show the interstitial when this screen
				// returns.
				startActivityForResult(intent1, 1);
				if(AppPrefs.getInstance().isAdEnabled()) {
					// Loading starts now, so the ad can be ready by the time the user comes back.
					ThemeHelper.getInstance().loadInterstitial(this);
				}
				break;
            case R.id.action_onlineold:
				Intent intent = new Intent();
				intent.setClass(this, com.zenlalix.tianlaitheme.ThemeActivity.class);
				startActivityForResult(intent, 1);
				if(AppPrefs.getInstance().isAdEnabled()) {
					ThemeHelper.getInstance().loadInterstitial(this);
				}
				break;
            case R.id.action_sd:
				Intent intent2 = new Intent();
				intent2.setClass(this, FileViewActivity.class);
				startActivity(intent2);
                break;
            case R.id.action_settings:
				Intent intent3 = new Intent();
				intent3.setClass(this, SettingActivity.class);
				startActivity(intent3);
                break;
			case R.id.action_share:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String title = getString(R.string.msg_010);
				// The shared text is the msg_011 string followed by this app's package name.
				shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_011) + getPackageName());
				if (title != null) {
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				}
				startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)));
				break;
			case R.id.action_comment:
				try {
	    	        // Tries the store app's scheme first; if no app handles it,
	    	        // ActivityNotFoundException switches to the web store page.
	    	        Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    	        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    	        startActivity(myAppLinkToMarket);
	    	    } catch (ActivityNotFoundException e) {
	    	        startActivity(new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	    	    }
				break;
	        case R.id.action_contact:
				// Opens a chooser for an email to a fixed feedback address with a preset subject
				// and body.
				Intent data=new Intent(Intent.ACTION_SEND);
				data.setType("plain/text");
				String[] to = {"feedback@example.com"};
				data.putExtra(Intent.EXTRA_EMAIL, to);
				data.putExtra(Intent.EXTRA_SUBJECT, "[天賴主題]回饋");
				data.putExtra(Intent.EXTRA_TEXT, "請在此輸入您的問題與意見。");
				startActivity(Intent.createChooser(data, getString(R.string.email_stitle)));
				break;
			case R.id.action_recommend:
				RecommendDialog dialog = new RecommendDialog(this);
				dialog.setCancelable(false);
				dialog.setTitle(R.string.action_recommend);
				dialog.show();
				// Resetting the stored time to 0 makes the next launch show the dialog again.
				AppPrefs.getInstance().setRecommend(0);
				break;
			case R.id.action_sponsor:
			{
				// Both SKUs are queried with details; only the listener differs from the
				// order-template branch.
				List additionalSkuList = new ArrayList();
				additionalSkuList.add("adv_pay");
				additionalSkuList.add("order_pay");
				billingHelper.queryInventoryAsync(true, additionalSkuList, sponsorPurchaseListener);
			}
			break;
			case R.id.action_ordertemplate:
			{
				List additionalSkuList = new ArrayList();
				additionalSkuList.add("adv_pay");
				additionalSkuList.add("order_pay");
				billingHelper.queryInventoryAsync(true, additionalSkuList, orderPurchaseListener);
			}
			break;
        }
        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
	protected void onStart() {
	    super.onStart();
        // Screen tracking is reported on both start and stop.
        AnalyticsTracker.getInstance(this).trackScreen("MainActivity");
	}

	@Override
	protected void onStop() {
	    super.onStop();
        AnalyticsTracker.getInstance(this).trackScreen("MainActivity");
	}

}
