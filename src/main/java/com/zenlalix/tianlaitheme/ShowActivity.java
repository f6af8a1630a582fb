/*
 * Builds a swipeable preview of the current theme. onCreate reads a comma-separated page order
 * from AppPrefs, inflates one layout per code with the matching build method, and gives the
 * resulting views to a ViewPager along with a row of dot indicators. Every build method styles its
 * inflated layout through the single ThemeViewSetter held in themeStyler, pulling colors, images
 * and tinted icons by section and key names. The splash builder also opens image entries straight
 * from the theme archive named by themeFolder, so both fields must be set before any build method
 * runs. Ad views and their close handlers are wired up first, and onDestroy drops the built pages
 * and any pending delayed work.
 */
package com.zenlalix.tianlaitheme;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.plus.PlusOneButton;
import com.zenlalix.tianlaitheme.data.ThemeViewSetter;
import com.zenlalix.tianlaitheme.files.ArchiveUtils;
import com.zenlalix.tianlaitheme.prefs.AppPrefs;
import com.zenlalix.tianlaitheme2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview screen whose lifecycle order matters: onCreate builds everything, onResume initializes
 * the +1 button that onCreate found, and onDestroy releases the pages and the pending handler
 * work.
 */
public class ShowActivity extends Activity {

    /**
     * Looked up from the layout in onCreate after all pages exist; it receives pageViews through
     * ShowPagerAdapter and starts on item 0.
     */
    private ViewPager viewPager; // 多本頁面的元件
    /**
     * Raw list of View, filled in the order of the codes in the show-sort preference; its size
     * fixes the length of indicators and the number of pager pages.
     */
    private List pageViews; // 多本頁面的集合
    /**
     * One dot per entry of pageViews, at the same index; only index 0 starts with the focused
     * drawable. Unlike the other fields it is package-private.
     */
    ImageView[] indicators; //多本頁面的指標
    /**
     * Set by initPlusOneButton during onCreate and initialized in onResume; it is null until
     * onCreate has run.
     */
    private PlusOneButton plusOneButton;

    /**
     * The one styler shared by every build method; it is constructed with this activity in
     * onCreate, just before the page loop.
     */
    private ThemeViewSetter themeStyler;
    /**
     * Theme code from TianLaiTheme.getThemeCode(), passed by buildSplashPage as the archive
     * argument to ArchiveUtils.openEntry.
     */
    private String themeFolder;

    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity; it carries the delayed ad load from onCreate, and onDestroy clears everything
     * queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Only looks the button up. It must run after setContentView, and onResume relies on it having
     * run so that initialize has a view to act on.
     */
    private void initPlusOneButton() {
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    }

    private void prepareViews() {
    }

    /**
     * Builds the splash page with up to three strategies, tried in order: a single full-screen
     * image from the "normal" entry, then the "top" entry as an archive file placed by the
     * "gravity" entry, then a comma-separated pair of image and logo. The inflated page is
     * returned in every case, possibly with only its background color applied.
     */
    private View buildSplashPage() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied at
        // this point; every build method inflates its page this way.
        View outerPage = getLayoutInflater().inflate(R.layout.show_page1, null);

        // Declared outside the try so the catch block can reuse the "top" and "gravity" strings
        // that the try has already read.
        String iconN_source=null,iconS_source=null,iconG_source=null;
        try{
            // The background color is applied first and does not depend on which image strategy
            // succeeds. If parseColor throws here, no source has been read yet, so the fallback
            // runs with all three still null and ends in its inner catch.
            if(themeStyler.hasSection("splash","background.color")){
                themeStyler.findFrameLayout(outerPage,R.id.splash_color).setBackgroundColor(Color.parseColor(themeStyler.getString("splash","background.color")));
            }
            themeStyler.getString("splash", "background.image");
            // The three reads differ only in their last argument, the state name under the same
            // key.
            iconN_source = themeStyler.getString("splash", "splash.background.image", "normal");
            iconS_source = themeStyler.getString("splash", "splash.background.image", "top");
            iconG_source = themeStyler.getString("splash", "splash.background.image", "gravity");
            // A non-empty "normal" value wins. It is loaded through the styler's loadDrawable,
            // while the other two strategies open archive entries directly with ArchiveUtils.
            if(iconN_source != null && !"".equals(iconN_source)){
                Drawable iconN = themeStyler.loadDrawable(iconN_source);
                themeStyler.findImageView(outerPage, R.id.img_img).setImageDrawable(iconN);
                // MATCH_PARENT in both directions and no gravity, because this image fills the
                // whole frame.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                themeStyler.findImageView(outerPage, R.id.img_img).setLayoutParams(lp);
                // Returning here means the logo view is never touched in this strategy.
                return outerPage;
            }
            else{
                // This branch is only reached when "normal" was null or empty, so the copy always
                // takes "top". If "top" is also null, concat throws NullPointerException and
                // control moves to the fallback, whose split on the same null then lands in the
                // inner catch.
                if(iconN_source == null || "".equals(iconN_source))
                    iconN_source=iconS_source;
                // In this branch "normal" is missing or empty, so the "top" value is used as the file
                // name under images/ inside the theme archive.
                Drawable iconN = Drawable.createFromStream(ArchiveUtils.openEntry(themeFolder, "images/".concat(iconN_source)), null);
                themeStyler.findImageView(outerPage, R.id.img_img).setImageDrawable(iconN);
                // Width wraps the image and height fills, with placement taken from the "gravity"
                // entry through getGravityFromName. If that lookup or the archive read above
                // throws, the comma-pair fallback below takes over.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,themeStyler.getGravityFromName(iconG_source));
                themeStyler.findImageView(outerPage, R.id.img_img).setLayoutParams(lp);
                return outerPage;
            }

        }catch(Exception e){
            // Fallback: "top" and "gravity" hold comma-separated image and logo values
            try{
                // Worked example: a "top" value of a.png,b.png gives iSrc {"a.png","b.png"}, so
                // images/a.png goes into img_img and images/b.png into img_logo. A value with
                // fewer than two comma parts makes iSrc[1] throw ArrayIndexOutOfBoundsException,
                // which the inner catch absorbs.
                String iSrc[] = iconS_source.split(",");
                // gSrc pairs with iSrc by index: gSrc[0] places the main image and gSrc[1] places
                // the logo. It needs two parts as well.
                String gSrc[] = iconG_source.split(",");

                Drawable iconS = Drawable.createFromStream(ArchiveUtils.openEntry(themeFolder,"images/".concat(iSrc[0])), null);
                Drawable iconG = Drawable.createFromStream(ArchiveUtils.openEntry(themeFolder,"images/".concat(iSrc[1])), null);

                themeStyler.findImageView(outerPage,R.id.img_img).setImageDrawable(iconS);
                themeStyler.findImageView(outerPage, R.id.img_logo).setImageDrawable(iconG);

                // The main image fills the width and wraps its height, the opposite of the logo
                // below, which wraps its width and fills its height.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,themeStyler.getGravityFromName(gSrc[0]));
                themeStyler.findImageView(outerPage, R.id.img_img).setLayoutParams(lp);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,themeStyler.getGravityFromName(gSrc[1]));
                themeStyler.findImageView(outerPage, R.id.img_logo).setLayoutParams(lp2);
                // Visibility is set last, so the logo only becomes visible after both images and
                // both placements have been applied without an exception.
                themeStyler.findImageView(outerPage, R.id.img_logo).setVisibility(View.VISIBLE);

                return outerPage;
            }catch(Exception e2){
                // Every strategy failed. The page still goes into the pager with whatever had been
                // applied before the failure.
                return outerPage;
            }
        }
    }

    /**
     * Builds the add-friend preview: navigation bar, four tab icons sharing one background, the
     * add-group row, a friend list entry and the list divider. All styler calls run in one try, so
     * the first call that throws skips every call after it, and the page is returned partly
     * styled.
     */
    private View buildAddFriendPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page2, null);
        try{
            // Both title calls read the "navigationBar" section. Every builder except splash and
            // passcode repeats this pair for pageTitle.
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");
            // Tints the image at the path given last with the "title.button.tintcolor" value. The
            // null sits where the passcode page passes "normal".
            themeStyler.setTintSvgImage(outerPage, R.id.imageView1, "navigationBar", "title.button.tintcolor", null, "images/header_ic_setting.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageview1, "addFriend.tab.icon", "invite.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview2, "addFriend.tab.icon", "qrcode.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview3, "addFriend.tab.icon", "shakeit.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview4, "addFriend.tab.icon", "idsearch.image");

            // The "normal" tab-item background is loaded once, and that one Drawable object is
            // handed to all four icon views.
            Drawable bgDrawable = themeStyler.loadDrawable(themeStyler.getString("addFriend.tab.item", "background.image","normal"));
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview1, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview2, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview3, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview4, bgDrawable);

            themeStyler.setTextColor(outerPage, R.id.textView1, "addFriend.tab.item", "text.color");
            themeStyler.setTextColor(outerPage, R.id.textView2, "addFriend.tab.item", "text.color");
            themeStyler.setTextColor(outerPage, R.id.textView3, "addFriend.tab.item", "text.color");
            themeStyler.setTextColor(outerPage, R.id.textView4, "addFriend.tab.item", "text.color");

            // hasEntry takes the state name as well, so the image is used only when the "normal"
            // state of that key exists; otherwise the "normal" background color is applied.
            if(themeStyler.hasEntry("addFriend.tab.addGroup","background.image","normal"))
                themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView5, "addFriend.tab.addGroup", "background.image","normal");
            else themeStyler.setBackgroundColor(0, outerPage, R.id.textView5, "addFriend.tab.addGroup", "background.color","normal");

            themeStyler.setTextColor(outerPage, R.id.textView5, "addFriend.tab.addGroup", "text.color");
            themeStyler.setTextColor(outerPage, R.id.textView6, "addFriend.tab.addGroup", "arrow.tintcolor");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView6, "addFriend.tab.addGroup","icon.tintcolor", null, "images/list_ic_create_group.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageView5, "profile.thumbnail", "single.small.image");

            // An image beats a color: the page background uses the "view.common" image when that
            // key exists, else its color. The same image-or-color choice follows for the category
            // header.
            if(themeStyler.hasSection("view.common","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "view.common", "background.image");
            else themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "view.common", "background.color");

            if(themeStyler.hasSection("friendlist.category","background.image"))
                themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView7, "friendlist.category", "background.image");
            else themeStyler.setBackgroundColor(0, outerPage, R.id.textView7, "friendlist.category", "background.color");

            themeStyler.setTextColor(outerPage,R.id.textView7,"friendlist.category","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView8,"friendlist.item","nameText.color");
            themeStyler.setTextColor(outerPage,R.id.textView9,"friendlist.item","descriptionText.color");

            themeStyler.setTintSvgImage(outerPage, R.id.imageView7, "friendlist.item","addFriend.icon.tintcolor", null, "images/list_addfriends_ic_add.png");

            // Divider color for the sample list. Like every call in this block, it only runs if
            // nothing above it has thrown.
            themeStyler.setBackgroundColor(5,outerPage, R.id.list_common, "list.common", "divider.background.color");


        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the friends tab preview. Of the four tab icons only the friend item uses
     * "selected.image", which marks this page's own tab; the chat list, timeline and more-menu
     * builders follow the same pattern for their tabs.
     */
    private View buildFriendListPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page3, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            // The navigation icon reads the "normal" state of "addfriend.image", while the search
            // and more buttons next to it are tinted images.
            themeStyler.setImageDrawable(outerPage, R.id.imageView8, "navigationBar.icon", "addfriend.image","normal");

            themeStyler.setTintSvgImage(outerPage, R.id.imageView7, "navigationBar","title.button.tintcolor", null, "images/header_ic_search.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView6, "navigationBar","title.button.tintcolor", null, "images/header_ic_more.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageview1, "tabBar.item.friend", "selected.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview2, "tabBar.item.talk", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview3, "tabBar.item.timeline", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview4, "tabBar.item.more", "normal.image");

            // One tab-bar background Drawable for all four tab icons, read without a state name,
            // unlike the add-friend page, which reads "normal".
            Drawable bgDrawable = themeStyler.loadDrawable(themeStyler.getString("tabBar", "background.image"));
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview1, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview2, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview3, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview4, bgDrawable);

            // The badge in textView7 takes its text color from "notification.popup" but its
            // background from "tabBar.item"; the selector bar under the tabs gets a plain color.
            themeStyler.setTextColor(outerPage, R.id.textView7, "notification.popup", "title.count.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView7, "tabBar.item", "badge.background.image");
            themeStyler.setBackgroundColor(5, outerPage, R.id.selectorBar, "tabBar", "selectorBar.background.color");

            themeStyler.setImageDrawable(outerPage, R.id.imageView5, "profile.thumbnail", "single.small.image");

            // Main-tab pages read "main.view.common", whereas the add-friend page reads
            // "view.common".
            if(themeStyler.hasSection("main.view.common","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "main.view.common", "background.image");
            else themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "main.view.common", "background.color");

            if(themeStyler.hasSection("friendlist.category","background.image"))
                themeStyler.setBackgroundDrawable(0,outerPage, R.id.textView1, "friendlist.category", "background.image");
            else themeStyler.setBackgroundColor(0,outerPage, R.id.textView1, "friendlist.category", "background.color");

            themeStyler.setTextColor(outerPage,R.id.textView1,"friendlist.category","text.color");
            // The closed-category arrow color is applied through setTextColor on textView2.
            themeStyler.setTextColor(outerPage,R.id.textView2,"friendlist.category","arrowClose.tintcolor");

            themeStyler.setTextColor(outerPage,R.id.textView3,"friendlist.item","nameText.color");
            themeStyler.setTextColor(outerPage,R.id.textView4,"friendlist.item","descriptionText.color");

            themeStyler.setBackgroundColor(5,outerPage, R.id.list_common, "list.common", "divider.background.color");


        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the chat list preview with the talk tab selected. It reuses the friend list's
     * navigation bar and tab bar steps, then colors the name, message, time and unread-count text
     * of one chat row.
     */
    private View buildChatListPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page4, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            // Chat icon in the navigation bar, taken from its "normal" state.
            themeStyler.setImageDrawable(outerPage, R.id.imageView8, "navigationBar.icon", "chat.image","normal");

            themeStyler.setTintSvgImage(outerPage, R.id.imageView7, "navigationBar","title.button.tintcolor", null, "images/header_ic_search.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView6, "navigationBar","title.button.tintcolor", null, "images/header_ic_more.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageview1, "tabBar.item.friend", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview2, "tabBar.item.talk", "selected.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview3, "tabBar.item.timeline", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview4, "tabBar.item.more", "normal.image");

            Drawable bgDrawable = themeStyler.loadDrawable(themeStyler.getString("tabBar", "background.image"));
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview1, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview2, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview3, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview4, bgDrawable);

            themeStyler.setTextColor(outerPage, R.id.textView7, "notification.popup", "title.count.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView7, "tabBar.item", "badge.background.image");
            themeStyler.setBackgroundColor(5, outerPage, R.id.selectorBar, "tabBar", "selectorBar.background.color");

            themeStyler.setImageDrawable(outerPage, R.id.imageView5, "profile.thumbnail", "single.small.image");

            if(themeStyler.hasSection("main.view.common","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "main.view.common", "background.image");
            else themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "main.view.common", "background.color");

            themeStyler.setTextColor(outerPage,R.id.textView3,"chatlist.item","nameText.color");
            themeStyler.setTextColor(outerPage,R.id.textView4,"chatlist.item","messageText.color");
            themeStyler.setTextColor(outerPage,R.id.textView5,"chatlist.item","timeText.color");

            // The unread count gets its text color before its background image; both come from
            // "chatlist.item".
            themeStyler.setTextColor(outerPage,R.id.textView6,"chatlist.item","messageCountText.color");
            themeStyler.setBackgroundDrawable(0,outerPage, R.id.textView6, "chatlist.item", "messageCountText.background.image");

            themeStyler.setBackgroundColor(5,outerPage, R.id.list_common, "list.common", "divider.background.color");


        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the timeline preview with the timeline tab selected. Its page background comes from
     * "myhome.background", and the post header, body and bottom sections color one sample post.
     */
    private View buildTimelinePage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page5, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            // The notice and dashboard buttons are tinted images, while imageView6 takes a themed
            // write icon in its "normal" state.
            themeStyler.setTintSvgImage(outerPage, R.id.imageView8, "navigationBar","title.button.tintcolor", null, "images/header_ic_notice.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView7, "navigationBar","title.button.tintcolor", null, "images/header_ic_dashboard.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageView6, "navigationBar.icon", "write.image","normal");

            themeStyler.setImageDrawable(outerPage, R.id.imageview1, "tabBar.item.friend", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview2, "tabBar.item.talk", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview3, "tabBar.item.timeline", "selected.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview4, "tabBar.item.more", "normal.image");

            Drawable bgDrawable = themeStyler.loadDrawable(themeStyler.getString("tabBar", "background.image"));
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview1, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview2, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview3, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview4, bgDrawable);

            themeStyler.setTextColor(outerPage, R.id.textView7, "notification.popup", "title.count.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView7, "tabBar.item", "badge.background.image");
            themeStyler.setBackgroundColor(5, outerPage, R.id.selectorBar, "tabBar", "selectorBar.background.color");

            // Image-or-color choice for the page background: an image under "myhome.background"
            // wins, else its color is used.
            if(themeStyler.hasSection("myhome.background","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "myhome.background", "background.image");
            else themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "myhome.background", "background.color");

            themeStyler.setImageDrawable(outerPage, R.id.imageView5, "profile.thumbnail", "single.small.image");

            // Seven text colors for one post. textView7 already holds the tab badge, so the two
            // count labels are textView6 and textView8.
            themeStyler.setTextColor(outerPage,R.id.textView1,"myhome.post.header","nameText.color");
            themeStyler.setTextColor(outerPage,R.id.textView2,"myhome.post.header","timeText.color");
            themeStyler.setTextColor(outerPage,R.id.textView3,"myhome.post.body","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView4,"myhome.post.bottom","likeText.color");
            themeStyler.setTextColor(outerPage,R.id.textView5,"myhome.post.bottom","commentText.color");
            themeStyler.setTextColor(outerPage,R.id.textView6,"myhome.post.bottom","likeCountText.color");
            themeStyler.setTextColor(outerPage,R.id.textView8,"myhome.post.bottom","commentCountText.color");

            // The like and comment icons read the "normal" state of their keys.
            themeStyler.setImageDrawable(outerPage,R.id.imageView10,"myhome.post.bottom","likeIcon.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView9, "myhome.post.bottom", "commentIcon.image", "normal");


        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the more-menu preview: tab bar with the more tab selected, an upper group of three
     * items, a lower group of nine tinted items and a top banner. Each item group decides once
     * whether all its icons share a background image or a background color.
     */
    private View buildMoreMenuPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page6, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            themeStyler.setImageDrawable(outerPage, R.id.imageview1, "tabBar.item.friend", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview2, "tabBar.item.talk", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview3, "tabBar.item.timeline", "normal.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview4, "tabBar.item.more", "selected.image");

            Drawable bgDrawable = themeStyler.loadDrawable(themeStyler.getString("tabBar", "background.image"));
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview1, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview2, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview3, bgDrawable);
            themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview4, bgDrawable);

            themeStyler.setTextColor(outerPage, R.id.textView7, "notification.popup", "title.count.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.textView7, "tabBar.item", "badge.background.image");
            themeStyler.setBackgroundColor(5, outerPage, R.id.selectorBar, "tabBar", "selectorBar.background.color");

            if(themeStyler.hasSection("moreMenu.view","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "moreMenu.view", "background.image");
            else themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "moreMenu.view", "background.color");

            themeStyler.setImageDrawable(outerPage, R.id.newIcon, "moreMenu.item", "newIcon.image");


            themeStyler.setImageDrawable(outerPage, R.id.imageview11, "moreMenu.item", "addfriend.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview12, "moreMenu.item", "setting.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageview13, "profile.thumbnail", "single.small.image");

            // True when "moreMenu.item" has a background image. The same variable is reassigned
            // below for the lower items.
            boolean isUsingDrawableIcons = themeStyler.hasSection("moreMenu.item","background.image");

            if(isUsingDrawableIcons){
                // One Drawable is loaded and set behind all three upper item icons.
                Drawable iconDrawable = themeStyler.loadDrawable(themeStyler.getString("moreMenu.item", "background.image"));
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview11, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview12, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview13, iconDrawable);
            }else{
                // Has its own try so that a null or unparsable "normal" color, which makes
                // Color.parseColor throw, only skips these three backgrounds. Without it the outer
                // catch would also skip the text colors, the lower group and the banner.
                try{
                    int iconColor = Color.parseColor(themeStyler.getString("moreMenu.item", "background.color","normal"));
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview11, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview12, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview13, iconColor);
                }catch(Exception e){}
            }

            themeStyler.setTextColor(outerPage,R.id.textView11,"moreMenu.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView12,"moreMenu.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView13,"moreMenu.item","text.color");

            // Each of the nine lower items takes the same "icon.tintcolor" but its own image path.
            themeStyler.setTintSvgImage(outerPage, R.id.imageview14, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_stickershop.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview15, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_themeshop.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview16, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_accounts.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview17, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_linepay.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview18, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_notice.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview19, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_lineapp.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview20, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_games.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview21, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_freecoin.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageview23, "moreMenu.lower.item", "icon.tintcolor", null, "images/more_ic_giftshop.png");


            themeStyler.setImageDrawable(outerPage, R.id.lowernewIcon, "moreMenu.lower.item", "newIcon.image");

            // Recomputed for the lower group; from here on the flag refers only to
            // "moreMenu.lower.item".
            isUsingDrawableIcons = themeStyler.hasSection("moreMenu.lower.item","background.image");

            if(isUsingDrawableIcons){
                Drawable iconDrawable = themeStyler.loadDrawable(themeStyler.getString("moreMenu.lower.item", "background.image"));
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview14, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview15, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview16, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview17, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview18, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview19, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview20, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview21, iconDrawable);
                themeStyler.setBackgroundDrawable(1, outerPage, R.id.imageview23, iconDrawable);
            }else{
                // Same isolation as for the upper items: a color failure here leaves the nine
                // lower backgrounds unset, but the text colors and the banner still run.
                try{
                    int iconColor = Color.parseColor(themeStyler.getString("moreMenu.lower.item", "background.color","normal"));
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview14, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview15, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview16, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview17, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview18, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview19, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview20, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview21, iconColor);
                    themeStyler.setBackgroundColor(1, outerPage, R.id.imageview23, iconColor);
                }catch(Exception e){}
            }

            themeStyler.setTextColor(outerPage,R.id.textView14,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView15,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView16,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView17,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView18,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView19,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView20,"moreMenu.lower.item","text.color");
            themeStyler.setTextColor(outerPage, R.id.textView21, "moreMenu.lower.item", "text.color");
            themeStyler.setTextColor(outerPage,R.id.textView25,"moreMenu.lower.item","text.color");

            // Banner background: image if present, else color. It is applied before the click
            // listener is attached to the same view.
            if(themeStyler.hasSection("moreMenu.topbanner.item","background.image"))
                themeStyler.setBackgroundDrawable(2, outerPage, R.id.topbanner_bg, "moreMenu.topbanner.item", "background.image");
            else themeStyler.setBackgroundColor(2, outerPage, R.id.topbanner_bg, "moreMenu.topbanner.item", "background.color");

            // Clicks on the banner go to a MoreMenuBannerClickListener that holds this activity.
            // Because this line sits inside the try, any exception above it leaves the banner
            // without a listener.
            themeStyler.findLinearLayout(outerPage,R.id.topbanner_bg).setOnClickListener(new MoreMenuBannerClickListener(this));

            themeStyler.setBackgroundColor(5,outerPage, R.id.topDivider, "moreMenu.topbanner.item", "topDivider.background.color");

            themeStyler.setTextColor(outerPage,R.id.textView22,"moreMenu.topbanner.item","text.color");
            themeStyler.setTextColor(outerPage,R.id.textView23,"moreMenu.topbanner.item","subtext.color");
            themeStyler.setTextColor(outerPage,R.id.textView24,"moreMenu.topbanner.item","arrowIcon.tintcolor");

        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the chat room preview with the option panel: navigation bar, ten option icons with
     * labels, the input bar and two sample balloons, one received and one sent. It uses the
     * "optionClosed.image" navigation icon where the attach page uses "optionOpen.image".
     */
    private View buildChatOptionsPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page7, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            // The arrow beside the title comes from the "noticenter2" section.
            themeStyler.setImageDrawable(outerPage, R.id.timeline_img_tabarrow, "noticenter2", "arrow.icon.image");
            themeStyler.setTintSvgImage(outerPage,R.id.imageView7, "navigationBar", "title.button.tintcolor", null, "images/header_ic_post.png");

            themeStyler.setImageDrawable(outerPage,R.id.imageView6, "navigationBar.icon", "optionClosed.image", "normal");

            if(themeStyler.hasSection("chathistory.privatechat.view.common","background.image"))
                themeStyler.setBackgroundDrawable(2, outerPage, R.id.linearlayout, "chathistory.privatechat.view.common", "background.image");
            else
                themeStyler.setBackgroundColor(2, outerPage, R.id.linearlayout, "chathistory.privatechat.view.common", "background.color");

            themeStyler.setImageDrawable(outerPage, R.id.imageView31, "chathistory.option.item.image", "invite.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView32, "chathistory.option.item.image", "notification.off.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView33, "chathistory.option.item.image", "block.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView34, "chathistory.option.item.image", "edit.image");

            themeStyler.setImageDrawable(outerPage, R.id.imageView35, "chathistory.option.item.image", "send.gift.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView36, "chathistory.option.item.image", "album.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView37, "chathistory.option.item.image", "photo.image");
            themeStyler.setImageDrawable(outerPage,R.id.imageView38,"chathistory.option.item.image","setting.image");
            // The two call items read their own sections for voice and video, unlike the eight
            // items above, which share one section.
            themeStyler.setImageDrawable(outerPage, R.id.imageView39, "chathistory.option.item.voip.voice.image", "voice.call.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView40, "chathistory.option.item.voip.video.image", "video.call.image");

            themeStyler.setBackgroundColor(5,outerPage, R.id.chathistory_div, "chathistory.option.item", "bottom.divider.background.color");

            // All ten labels use the "normal" state of the option text color.
            themeStyler.setTextColor(outerPage, R.id.textView31, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView32, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView33, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView34, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView35, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView36, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView37, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage,R.id.textView38,"chathistory.option.item","text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView39, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView40, "chathistory.option.item", "text.color","normal");


            // Option panel background: the "normal" button image if that key exists, otherwise the
            // "normal" button color.
            if(themeStyler.hasSection("chathistory.option.item","button.background.image"))
                themeStyler.setBackgroundDrawable(2, outerPage, R.id.layoutOption, "chathistory.option.item", "button.background.image","normal");
            else themeStyler.setBackgroundColor(2, outerPage, R.id.layoutOption, "chathistory.option.item", "button.background.color","normal");



            themeStyler.setImageDrawable(outerPage, R.id.imageView41, "chathistory.input", "attachButton.icon.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView42, "chathistory.input", "eskButton.icon.image");

            themeStyler.setTextColor(outerPage,R.id.textView41,"chathistory.input","inputText.color");

            // The send button gets its background color first and then a tinted image; both values
            // come from "chathistory.input".
            themeStyler.setBackgroundColor(1, outerPage, R.id.imageView43, "chathistory.input", "sendButton.background.color","normal");
            themeStyler.setTintSvgImage(outerPage,R.id.imageView43, "chathistory.input", "sendButton.tintcolor", null, "images/chatroom_option_ic_freecall.png");

            // Input bar background, with the image preferred over the color.
            if(themeStyler.hasSection("chathistory.input","background.image"))
                themeStyler.setBackgroundDrawable(3, outerPage, R.id.layoutinput, "chathistory.input", "background.image");
            else
                themeStyler.setBackgroundColor(3,outerPage, R.id.layoutinput, "chathistory.input", "background.color");


            // chat1, chat3 and chat4 take the common time color; chat2 and chat5 take the received
            // and sent text colors from their own sections.
            themeStyler.setTextColor(outerPage,R.id.chat1,"chathistory.common","time.color");
            themeStyler.setTextColor(outerPage,R.id.chat2,"chathistory.text.recv.msg","text.color");
            themeStyler.setTextColor(outerPage,R.id.chat3,"chathistory.common","time.color");
            themeStyler.setTextColor(outerPage,R.id.chat4,"chathistory.common","time.color");
            themeStyler.setTextColor(outerPage,R.id.chat5,"chathistory.text.send.msg","text.color");

            // The balloon backgrounds are set after the text colors of the same views, from the
            // "normal" state of the receive and send balloon sections.
            themeStyler.setBackgroundDrawable(0,outerPage, R.id.chat2, "chathistory.balloon.text.recv", "background.image","normal");
            themeStyler.setBackgroundDrawable(0,outerPage, R.id.chat5, "chathistory.balloon.text.send", "background.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.chatView1, "profile.thumbnail", "single.small.image");

        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the chat room preview with the attach panel. It repeats the option page's title,
     * background, input bar and balloon steps, but shows twelve attach items in place of the ten
     * options.
     */
    private View buildChatAttachPage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page8, null);
        try{
            themeStyler.setTextColor(outerPage, R.id.pageTitle, "navigationBar", "title.text.color");
            themeStyler.setBackgroundDrawable(0, outerPage, R.id.pageTitle, "navigationBar", "background.image");

            themeStyler.setImageDrawable(outerPage, R.id.timeline_img_tabarrow, "noticenter2", "arrow.icon.image");
            themeStyler.setTintSvgImage(outerPage,R.id.imageView7, "navigationBar", "title.button.tintcolor", null, "images/header_ic_post.png");

            // Uses "optionOpen.image" where the option page uses "optionClosed.image".
            themeStyler.setImageDrawable(outerPage,R.id.imageView6, "navigationBar.icon", "optionOpen.image", "normal");

            if(themeStyler.hasSection("chathistory.privatechat.view.common","background.image"))
                themeStyler.setBackgroundDrawable(2, outerPage, R.id.linearlayout, "chathistory.privatechat.view.common", "background.image");
            else
                themeStyler.setBackgroundColor(2, outerPage, R.id.linearlayout, "chathistory.privatechat.view.common", "background.color");

            // These three ids first get a tinted image, and a few lines below they get a themed
            // image through setImageDrawable; that later call runs last on the same views.
            themeStyler.setTintSvgImage(outerPage, R.id.imageView38, "chathistory.attach.item", "icon.tintcolor", null, "images/chatroom_attach_ic_snapmovie.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView39, "chathistory.attach.item", "icon.tintcolor", null, "images/chatroom_attach_ic_camera.png");
            themeStyler.setTintSvgImage(outerPage, R.id.imageView44, "chathistory.attach.item", "icon.tintcolor", null, "images/chatroom_attach_ic_pay.png");

            themeStyler.setImageDrawable(outerPage, R.id.imageView31, "chathistory.attach.item.image", "choose.photo.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView32, "chathistory.attach.item.image", "take.photo.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView33, "chathistory.attach.item.image", "choose.video.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView34, "chathistory.attach.item.image", "take.video.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView35, "chathistory.attach.item.image", "audio.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView36, "chathistory.attach.item.image", "contact.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView37, "chathistory.attach.item.image", "location.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView38, "chathistory.attach.item.image", "snapmovie.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView39, "chathistory.attach.item.image", "linecamera.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView44, "chathistory.attach.item.image", "pay.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView45, "chathistory.attach.item.image", "keep.image","normal");
            themeStyler.setImageDrawable(outerPage, R.id.imageView46, "chathistory.attach.item.image", "keep.image","normal");

            // The twelve attach labels reuse the option item text color in its "normal" state.
            themeStyler.setTextColor(outerPage, R.id.textView31, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView32, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView33, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView34, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView35, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView36, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView37, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage,R.id.textView38,"chathistory.option.item","text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView39, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView44, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView45, "chathistory.option.item", "text.color","normal");
            themeStyler.setTextColor(outerPage, R.id.textView46, "chathistory.option.item", "text.color","normal");

            if(themeStyler.hasSection("chathistory.option.item","button.background.image"))
                themeStyler.setBackgroundDrawable(2, outerPage, R.id.layoutOption, "chathistory.option.item", "button.background.image","normal");
            else themeStyler.setBackgroundColor(2, outerPage, R.id.layoutOption, "chathistory.option.item", "button.background.color","normal");



            themeStyler.setImageDrawable(outerPage, R.id.imageView41, "chathistory.input", "attachButton.icon.image");
            themeStyler.setImageDrawable(outerPage, R.id.imageView42, "chathistory.input", "eskButton.icon.image");

            themeStyler.setTextColor(outerPage,R.id.textView41,"chathistory.input","inputText.color");

            themeStyler.setBackgroundColor(1, outerPage, R.id.imageView43, "chathistory.input", "sendButton.background.color","normal");
            themeStyler.setTintSvgImage(outerPage,R.id.imageView43, "chathistory.input", "sendButton.tintcolor", null, "images/chatroom_option_ic_freecall.png");

            if(themeStyler.hasSection("chathistory.input","background.image"))
                themeStyler.setBackgroundDrawable(3, outerPage, R.id.layoutinput, "chathistory.input", "background.image");
            else
                themeStyler.setBackgroundColor(3,outerPage, R.id.layoutinput, "chathistory.input", "background.color");


            themeStyler.setTextColor(outerPage,R.id.chat1,"chathistory.common","time.color");
            themeStyler.setTextColor(outerPage,R.id.chat2,"chathistory.text.recv.msg","text.color");
            themeStyler.setTextColor(outerPage, R.id.chat3, "chathistory.common", "time.color");
            themeStyler.setTextColor(outerPage, R.id.chat4, "chathistory.common", "time.color");
            themeStyler.setTextColor(outerPage,R.id.chat5,"chathistory.text.send.msg","text.color");

            themeStyler.setBackgroundDrawable(0,outerPage, R.id.chat2, "chathistory.balloon.text.recv", "background.image","normal");
            themeStyler.setBackgroundDrawable(0,outerPage, R.id.chat5, "chathistory.balloon.text.send", "background.image","normal");

            themeStyler.setImageDrawable(outerPage, R.id.chatView1, "profile.thumbnail", "single.small.image");

        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Builds the passcode screen, the only builder here besides splash with no navigation or tab
     * bar. Its background choice also decides whether the top area is colored at all.
     */
    private View buildPasscodePage() {
        View outerPage = getLayoutInflater().inflate(R.layout.show_page9, null);
        try{
            if(themeStyler.hasSection("passcode","background.image"))
                themeStyler.setBackgroundDrawable(2,outerPage, R.id.linearlayout, "passcode", "background.image");
            else
            {
                themeStyler.setBackgroundColor(2,outerPage, R.id.linearlayout, "passcode", "background.color");
                // Only reached when there is no background image, so with an image layouttop is
                // left untouched.
                themeStyler.setBackgroundColor(3,outerPage, R.id.layouttop, "passcode", "top.background.color");
            }
            themeStyler.setTextColor(outerPage, R.id.textView1, "passcode", "text.color");
            themeStyler.setTextColor(outerPage, R.id.textView2, "passcode", "infotext.color");


            // The four indicator images read different keys: three "input" images and one
            // "background" image.
            themeStyler.setImageDrawable(outerPage, R.id.imageView1, "passcode", "passcode1.input.image");
            themeStyler.setImageDrawable(outerPage,R.id.imageView2,"passcode","passcode2.input.image");
            themeStyler.setImageDrawable(outerPage,R.id.imageView3,"passcode","passcode3.input.image");
            themeStyler.setImageDrawable(outerPage,R.id.imageView4,"passcode","passcode4.background.image");

            // Digit keys pw1 to pw9 and pw11 share the number tint; pw10 alone takes the cancel
            // text color in its "normal" state.
            themeStyler.setTextColor(outerPage,R.id.pw1,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw2,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw3,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw4,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw5,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw6,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw7,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw8,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw9,"passcode","number.text.tintcolor");
            themeStyler.setTextColor(outerPage,R.id.pw10,"passcode","number.cancel.text.color","normal");
            themeStyler.setTextColor(outerPage,R.id.pw11,"passcode","number.text.tintcolor");

            // The delete key passes "normal" as the state where the other tinted images pass null.
            themeStyler.setTintSvgImage(outerPage, R.id.imageView5,"passcode","number.delete.tintcolor","normal","images/passcode_img_num_delete_normal.png");


        }catch(Exception e){
        }
        return outerPage;
    }

    /**
     * Sets up the ad area, the +1 button and the pages. themeFolder and themeStyler are assigned
     * before the page loop that needs them, and pageViews is complete before the indicators and
     * the pager are sized from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // Ad work runs only when the preference allows it: a banner load now, a DelayedAdLoader
        // posted on handler, and a close listener on imageclose.
        if (AppPrefs.getInstance().isADV()) {
            ThemeHelper.loadBannerAd(this,
                    com.google.android.gms.ads.AdSize.BANNER);
            // 1500 ms delay on the activity's handler; onDestroy removes it if the activity goes
            // away before it runs.
            handler.postDelayed(new DelayedAdLoader(this), 1500);

            ImageView img = (ImageView) findViewById(R.id.imageclose);
            img.setOnClickListener(new AdCloseClickListener(this));
        }
        prepareViews();
        initPlusOneButton();

        // The second ad frame is shown and given its close listener whatever the ad preference
        // above says.
        FrameLayout adv2 = (FrameLayout) findViewById(R.id.adv2);
        adv2.setVisibility(View.VISIBLE);
        ImageView imageclose = (ImageView) findViewById(R.id.imageclose2);
        imageclose.setOnClickListener(new SecondAdCloseClickListener(this));

        // Must come before the page builders: buildSplashPage reads themeFolder, and every builder
        // uses themeStyler.
        themeFolder = TianLaiTheme.getThemeCode();
        themeStyler = new ThemeViewSetter(ShowActivity.this);
        pageViews = new ArrayList();
        // Example: a sort value of "0,2,5" yields three pages in that order: splash, friend list
        // and more menu, with three indicator dots.
        String sort = AppPrefs.getInstance().getShowSort();
        String[] pages = sort.split(",");
        // A code outside "0" to "8" leaves setPage null, and that null is still added, so the list
        // always holds exactly one entry per comma-separated code.
        for(String page : pages){
            View setPage = null;
            switch(page)
            {
                case "0":
                    setPage = buildSplashPage();
                    break;
                case "1":
                    setPage = buildAddFriendPage();
                    break;
                case "2":
                    setPage = buildFriendListPage();
                    break;
                case "3":
                    setPage = buildChatListPage();
                    break;
                case "4":
                    setPage = buildTimelinePage();
                    break;
                case "5":
                    setPage = buildMoreMenuPage();
                    break;
                case "6":
                    setPage = buildChatOptionsPage();
                    break;
                case "7":
                    setPage = buildChatAttachPage();
                    break;
                case "8":
                    setPage = buildPasscodePage();
                    break;
            }
            pageViews.add(setPage);
        }

        // One dot per page, created in page order.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // 50 by 50, in pixels, because LayoutParams sizes are pixel values.
            RelativeLayout.LayoutParams lp  = new RelativeLayout.LayoutParams(50,50);
            imageView.setLayoutParams(lp);
            indicators[i] = imageView;

            // Index 0 starts focused to match setCurrentItem(0) below.
            if (i == 0)
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            else
                indicators[i].setBackgroundResource(R.drawable.page_indicator);

            // Looked up again on each pass; each dot is appended, so the row follows page order.
            LinearLayout switchlayout = (LinearLayout)findViewById(R.id.switchlayout);
            switchlayout.addView(indicators[i]);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // ShowPagerAdapter receives this activity and the complete page list.
        viewPager.setAdapter(new ShowPagerAdapter(this,pageViews));
        viewPager.setCurrentItem(0);
        // A ShowPageChangeListener holding this activity is attached after the adapter and the
        // first item are set.
        viewPager.setOnPageChangeListener(new ShowPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the references to the built page views and the pending ad load when the activity
        // is destroyed.
        pageViews.clear();
        // Passing null removes every callback and message on this handler, including the
        // DelayedAdLoader if it has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. plusOneButton was found in onCreate, which always runs first. The
        // second argument is the request code the button uses for the activity it starts.
        plusOneButton.initialize("https://app.example/plusone", 8000);
    }

}
