/*
 * Scans the device for junk, lists it in an expandable list by category, and deletes it when the
 * user taps clean. Two background tasks run in parallel: ScanTask fills the cache group (key 0),
 * and JunkCleanTask sorts file items into groups 1 to 6 by their type string. Both report to
 * uiHandler through numeric message codes. Each task sets its own finished flag, and
 * onScanComplete and checkCleanComplete act only once both flags of a pair are true. Cleaning runs
 * on a plain thread that passes uiHandler to SizeFormatter and then shows the result screen. If a
 * clean was recorded less than two minutes ago, the scan is skipped and CpuNoneCleanActivity opens
 * instead.
 */
package com.pridatra.cute.clean.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.sdk.config.AdConfig;
import com.hhw.sdk.FullandInsert;
import com.hhw.sdk.NativeBanner;
import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.adview.analytics.EventReporter;
import com.pridatra.cute.adview.util.ImageRecycler;
import com.pridatra.cute.clean.base.ParentActivity;
import com.pridatra.cute.clean.callback.ScanListener;
import com.pridatra.cute.clean.model.JunkGroup;
import com.pridatra.cute.clean.model.JunkItem;
import com.pridatra.cute.clean.service.JunkCleanTask;
import com.pridatra.cute.clean.service.ScanTask;
import com.pridatra.cute.clean.util.CleanPrefs;
import com.pridatra.cute.clean.util.IconUtil;
import com.pridatra.cute.clean.util.ScreenUtil;
import com.pridatra.cute.clean.util.SizeFormatter;
import com.pridatra.cute.clean.widget.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;

public class RubbishCleanActivity extends ParentActivity {
    private RelativeLayout batteryAdLayout;
    private RelativeLayout cpuAdLayout;
    private RelativeLayout sdcardAdLayout;
    private RelativeLayout ramAdLayout;
    private TextView rl1Title;
    private TextView rl4Title;
    private TextView rl3Title;
    private TextView rl2Title;
    /**
     * Formatted sum of every group's size, set in onScanComplete. It is compared with "0.00B" to
     * detect a scan that found nothing.
     */
    private String totalSizeString;
    /**
     * Formatted total of the groups counted by sumSelectableSize, shown next to the scan_checked
     * label once scanning ends.
     */
    private String checkedSizeString;
    /**
     * Becomes true only when the result screen's rotate_in animation ends. Until then
     * onBackPressed asks for confirmation instead of finishing at once.
     */
    private boolean cleanAnimDone = false;
    /**
     * Main-thread handler that receives every progress and completion message from the scan and
     * clean workers. Those workers post here instead of touching views from their own threads.
     */
    private Handler uiHandler;
    private TextView scanSizeText;
    private TextView totalSizeText;
    /**
     * Running byte total of the checked items. onScanComplete seeds it with sumSelectableSize,
     * each radio toggle adds or subtracts one item's size, a value of zero blocks the clear
     * button, and showCleanedResult displays it as the cleaned amount.
     */
    long selectedBytes = 0;
    private ImageView fishHeadView;
    /**
     * Scan and clean completion flags, one per worker. The scan pair gates onScanComplete and the
     * clean pair gates checkCleanComplete, so either worker may finish first.
     */
    private boolean cacheScanFinished = false;
    private boolean cacheCleanFinished = false;
    private boolean fileScanFinished = false;
    private boolean fileCleanFinished = false;
    /**
     * Guards the scan-or-skip branch in onCreate. initGroups resets it to false just before that
     * branch, so the branch runs on every onCreate; onScanComplete also sets it back to false.
     */
    private boolean initialized = false;
    /**
     * Has no action. It is attached to the product cards and download buttons in
     * bindProductButtons, which makes those views clickable while doing nothing.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Matches only the RAM card's id. It opens MemoryCleanActivity and finishes this screen, so
     * back does not return to the junk list.
     */
    private View.OnClickListener ramClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ad_rl3_ram:
                    openActivity(MemoryCleanActivity.class);
                    finish();
                    break;
            }
        }
    };
    private LinearLayout productOneLayout;
    private LinearLayout productSecondLayout;
    private LinearLayout productThirdLayout;
    private Button downloadButton1;
    private Button downloadButton2;
    private Button downloadButton3;
    private TextView progressText;

    private ExpandableListView listView;
    private LinearLayout bottomLayout;
    private Button clearButton;
    /**
     * Icon edge lengths in pixels, taken from 16 dp and 24 dp in onCreate. The small size is used
     * for group icons and type fallbacks, the large one for app icons.
     */
    private int iconSizePx;
    private int iconSizeLargePx;
    private Button backButton;
    /**
     * Category map with fixed keys: 0 cache, 1 apk, 2 tmp, 3 log, 4 thumbnails, 5 empty folders, 6
     * ad files. The adapter uses group positions as keys, so keys must stay contiguous from 0.
     * Scan callbacks update sizes and items on worker threads, and the UI reads them on the main
     * thread.
     */
    private HashMap<Integer, JunkGroup> groups = null;
    private AlertDialog stopDialog;
    private BaseExpandableListAdapter adapter;
    private TextView cleanedSizeText;
    private LinearLayout cleanedListLayout;
    private RelativeLayout rubbishLayout;
    private LinearLayout afterCleanLayout;
    private RelativeLayout successLayout;
    /**
     * Sum of sizes carried by the progress messages 4098 and 4130. It drives the live total while
     * scanning.
     */
    private long scannedBytes = 0;

    /**
     * Once the result animation has finished, back leaves at once with a scale-and-fade
     * transition. Before that, a confirm dialog appears, and its confirm action dismisses the
     * dialog before finishing so the window is not left attached.
     */
    public void onBackPressed() {
        if (this.cleanAnimDone) {
            finish();
            overridePendingTransition(R.anim.scale_in_center, R.anim.fade_out);
            return;
        }
        this.stopDialog = DialogUtil.showConfirmDialog(this, getString(R.string.stop_clean), new View.OnClickListener() {
            public void onClick(View v) {
                if (stopDialog != null && stopDialog.isShowing()) {
                    stopDialog.dismiss();
                }
                finish();
                overridePendingTransition(R.anim.scale_in_center, R.anim.fade_out);
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rublish_clean);
        // A no-argument Handler created in onCreate binds to the main looper, so every case below
        // may touch views. The nested switches act as one dispatch: 4097 and 4129 are scan starts
        // and are ignored; 4098 and 4130 are scan progress; 4099 and 4131 are scan ends; 4353 and
        // 4355 are clean progress; 4354 and 4356 are clean ends.
        uiHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 4097:
                        return;
                    case 4098:
                        // Cache progress shows the item's package name, while file progress at
                        // 4130 shows its path. Both cast msg.obj to JunkItem, so senders must
                        // attach one.
                        progressText.setText(getResources().getString(R.string.scaning) + ((JunkItem) msg.obj).packageName);
                        adapter.notifyDataSetChanged();
                        // Adds each reported item to the live total. For example, items of 1024
                        // and 2048 bytes leave scannedBytes at 3072 before formatting.
                        scannedBytes += ((JunkItem) msg.obj).size;
                        totalSizeText.setText(SizeFormatter.formatSize(getApplicationContext(), scannedBytes));
                        return;
                    case 4099:
                        cacheScanFinished = true;
                        onScanComplete();
                        return;
                    default:
                        switch (msg.what) {
                            case 4129:
                                return;
                            case 4130:
                                progressText.setText(getResources().getString(R.string.scaning) + ((JunkItem) msg.obj).path);
                                adapter.notifyDataSetChanged();
                                scannedBytes += ((JunkItem) msg.obj).size;
                                totalSizeText.setText(SizeFormatter.formatSize(getApplicationContext(), scannedBytes));
                                return;
                            case 4131:
                                fileScanFinished = true;
                                onScanComplete();
                                return;
                            default:
                                switch (msg.what) {
                                    case 4353:
                                        progressText.setText(getResources().getString(R.string.cleaning) + ((JunkItem) msg.obj).packageName);
                                        return;
                                    case 4354:
                                        cacheCleanFinished = true;
                                        Bundle b = msg.getData();
                                        // When the clean-finished message carries a "hanged" flag
                                        // set to true, the main thread sleeps 2000 ms before the
                                        // completion check runs.
                                        if (b != null && b.getBoolean("hanged", false)) {
                                            try {
                                                Thread.sleep(2000);
                                            } catch (InterruptedException e) {
                                            }
                                        }
                                        checkCleanComplete();
                                        return;
                                    case 4355:
                                        progressText.setText(getResources().getString(R.string.cleaning) + ((JunkItem) msg.obj).path);
                                        return;
                                    case 4356:
                                        fileCleanFinished = true;
                                        checkCleanComplete();
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            }
        };
        this.listView = (ExpandableListView) findViewById(R.id.listview);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_lin_ll);
        this.progressText = (TextView) findViewById(R.id.progress_bar_tv);
        this.scanSizeText = (TextView) findViewById(R.id.scan_size);
        this.totalSizeText = (TextView) findViewById(R.id.size_scan_total);
        this.rubbishLayout = (RelativeLayout) findViewById(R.id.rubbish_clean_rl);
        this.afterCleanLayout = (LinearLayout) findViewById(R.id.after_clean_ll);
        this.cleanedSizeText = (TextView) findViewById(R.id.cleaned_size_tv);
        this.cleanedListLayout = (LinearLayout) findViewById(R.id.cleaned_slv);
        this.successLayout = (RelativeLayout) findViewById(R.id.success_rl);
        this.backButton = (Button) findViewById(R.id.back_bt);
        this.cpuAdLayout = (RelativeLayout) findViewById(R.id.ad_rl1_cpu);
        this.sdcardAdLayout = (RelativeLayout) findViewById(R.id.ad_rl2_sdcard);
        this.ramAdLayout = (RelativeLayout) findViewById(R.id.ad_rl3_ram);
        this.batteryAdLayout = (RelativeLayout) findViewById(R.id.ad_rl4_battery);
        // Only the RAM card stays visible and clickable; the battery, CPU and sdcard cards are
        // hidden.
        this.batteryAdLayout.setVisibility(View.GONE);
        this.cpuAdLayout.setVisibility(View.GONE);
        this.sdcardAdLayout.setVisibility(View.GONE);
        this.ramAdLayout.setOnClickListener(this.ramClickListener);
        this.rl1Title = (TextView) findViewById(R.id.rl1_tx_title);
        this.rl4Title = (TextView) findViewById(R.id.rl4_tx_title);
        this.rl3Title = (TextView) findViewById(R.id.rl3_tx_title);
        this.rl2Title = (TextView) findViewById(R.id.rl2_tx_title);
        this.fishHeadView = (ImageView) findViewById(R.id.fish_head_iv);
        // The level from IconUtil is formatted into the good_level string and parsed as HTML. The
        // same text goes on all four card titles.
        int randomNumber = IconUtil.getLevel(this);
        String tips = String.format(getString(R.string.good_level), randomNumber);
        this.rl1Title.setText(Html.fromHtml(tips));
        this.rl4Title.setText(Html.fromHtml(tips));
        this.rl2Title.setText(Html.fromHtml(tips));
        this.rl3Title.setText(Html.fromHtml(tips));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The window was made translucent above, so on KitKat and later the scan area is pushed
        // below the status bar. The result area clears both bars, and the bottom bar sits above
        // the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) this.rubbishLayout.getLayoutParams();
            headerLayoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(context), 0, 0);
            this.rubbishLayout.setLayoutParams(headerLayoutParams);
            FrameLayout.LayoutParams headerLayoutParams2 = (FrameLayout.LayoutParams) this.afterCleanLayout.getLayoutParams();
            headerLayoutParams2.setMargins(0, ScreenUtil.getStatusBarHeight(context), 0, ScreenUtil.getNavigationBarHeight(this));
            this.afterCleanLayout.setLayoutParams(headerLayoutParams2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
            bottomLayout.setLayoutParams(layoutParams);
            final FrameLayout adContainer = (FrameLayout) findViewById(R.id.banner);
            // The full-screen ad and the native banner are created only on this KitKat-and-later
            // path, so older devices get no ads from this screen.
            new FullandInsert(this, AdConfig.getInstance().getFullAdId(), this);
            final NativeBanner nativeAd = new NativeBanner();
            nativeAd.a(this, AdConfig.getInstance().getBannerAdId(), adContainer, this);
        }
        this.clearButton = (Button) findViewById(R.id.clear_button);
        // Stays disabled until onScanComplete finds junk, so cleaning cannot start on a partial
        // list.
        this.clearButton.setEnabled(false);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With nothing checked a toast is shown instead of cleaning. Otherwise the click
                // is reported as an analytics event before startClean runs.
                if (selectedBytes == 0) {
                    Toast.makeText(context, R.string.not_select_item, Toast.LENGTH_SHORT).show();
                } else {
                    EventReporter.report(context, "clean", "click-rubbish", "cleanupapp-sdcard");
                    startClean();
                }
            }
        });
        // Rounded conversion: at density 2.0, 16 dp gives 32.5, stored as 32, and 24 dp gives
        // 48.5, stored as 48.
        this.iconSizePx = dp2px(this, 16.0f);
        this.iconSizeLargePx = dp2px(this, 24.0f);
        // Must run after clearButton is bound, because it disables the button. It must also run
        // before the adapter and startScan, which index groups by keys 0 to 6.
        initGroups();
        this.listView.setGroupIndicator(null);
        this.listView.setChildIndicator(null);
        this.listView.setDividerHeight(0);
        // Rows in the apk group, sub rows, and top-level rows with a path only show a toast with
        // their path. A top-level row without a path expands or collapses the run of sub rows that
        // follows it. Returning false leaves the list's default click handling in place.
        this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                JunkItem item = (JunkItem) adapter.getChild(groupPosition, childPosition);
                if (groupPosition == 1 || item.subItem || (!item.subItem && item.path != null)) {
                    String message = item.path;
                    if (message != null) {
                        Toast.makeText(RubbishCleanActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                // Toggle the sub items that follow this item
                int count = adapter.getChildrenCount(groupPosition);
                // Stops at the first non-sub row. For example, in [A, a1, a2, B], tapping A flips
                // a1 and a2 and leaves B untouched. This relies on onScanComplete placing children
                // directly after their parent.
                for (int j = childPosition + 1; j < count; j++) {
                    JunkItem childItem = (JunkItem) adapter.getChild(groupPosition, j);
                    if (!childItem.subItem) {
                        break;
                    }
                    childItem.visible = !childItem.visible;
                }
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        // Reads straight from the groups map, using group positions as map keys. Data changes made
        // elsewhere appear only after notifyDataSetChanged.
        this.adapter = new BaseExpandableListAdapter() {
            public Object getChild(int groupPosition, int childPosition) {
                return groups.get(groupPosition).items.get(childPosition);
            }

            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                ChildViewHolder viewHolder;
                View layout;
                // An empty map or empty group yields the item_null placeholder row instead of
                // indexing into an empty list.
                if (groups.size() <= 0 || groups.get(groupPosition).items.size() <= 0) {
                    return LayoutInflater.from(RubbishCleanActivity.this).inflate(R.layout.item_null, null);
                }
                final JunkItem item = groups.get(groupPosition).items.get(childPosition);
                // A new row is inflated on every call and convertView is ignored, so each radio
                // listener is bound to its own item. Hidden sub rows still return a placeholder,
                // which keeps child positions aligned with the items list.
                if (item.visible) {
                    if (item.subItem) {
                        layout = LayoutInflater.from(RubbishCleanActivity.this).inflate(R.layout.level2_item_list, null);
                    } else {
                        layout = LayoutInflater.from(RubbishCleanActivity.this).inflate(R.layout.level1_item_list, null);
                    }
                    viewHolder = new ChildViewHolder();
                    viewHolder.typeText = (TextView) layout.findViewById(R.id.junk_type);
                    viewHolder.sizeText = (TextView) layout.findViewById(R.id.junk_size);
                    viewHolder.checkBox = (RadioButton) layout.findViewById(R.id.choice_radio);
                    if (item.checked) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                    // Toggling a row flips item.checked and moves item.size in or out of
                    // selectedBytes. For example, 300 bytes selected minus a 100-byte item leaves
                    // 200.
                    viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (item.checked) {
                                item.checked = false;
                                selectedBytes -= item.size;
                                String selectedSize = SizeFormatter.formatSize(context, selectedBytes);
                                scanSizeText.setText(getResources().getString(R.string.scan_checked) + " " + selectedSize);
                            } else {
                                item.checked = true;
                                selectedBytes += item.size;
                                String selectedSize = SizeFormatter.formatSize(context, selectedBytes);
                                scanSizeText.setText(getResources().getString(R.string.scan_checked) + " " + selectedSize);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    setChildIcon(viewHolder.typeText, item);
                    viewHolder.typeText.setText(item.title);
                    viewHolder.sizeText.setText(SizeFormatter.formatSize(RubbishCleanActivity.this, item.size));
                } else {
                    layout = LayoutInflater.from(RubbishCleanActivity.this).inflate(R.layout.item_null, null);
                }
                return layout;
            }

            // Returns 0 once checkCleanComplete has set the group's items to null, so the list
            // stops asking for children after cleaning.
            public int getChildrenCount(int groupPosition) {
                if (groups.get(groupPosition).items != null) {
                    return groups.get(groupPosition).items.size();
                }
                return 0;
            }

            public Object getGroup(int groupPosition) {
                return groups.get(groupPosition);
            }

            public int getGroupCount() {
                return groups.size();
            }

            public long getGroupId(int groupPosition) {
                return 0;
            }

            // Group rows are recycled through the view holder stored as the tag. Both branches
            // rebind the icon, name and size, so a reused row never shows another group's data.
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                GroupViewHolder viewHolder;
                JunkGroup group;
                View layout;
                if (convertView == null) {
                    layout = LayoutInflater.from(RubbishCleanActivity.this).inflate(R.layout.group_list, null);
                    viewHolder = new GroupViewHolder();
                    viewHolder.nameText = (TextView) layout.findViewById(R.id.package_name);
                    viewHolder.sizeText = (TextView) layout.findViewById(R.id.package_size);
                    layout.setTag(viewHolder);
                    group = groups.get(groupPosition);
                    setGroupIcon(viewHolder.nameText, group);
                    viewHolder.nameText.setText(group.name);
                    viewHolder.sizeText.setText(SizeFormatter.formatSize(RubbishCleanActivity.this, group.size));
                } else {
                    viewHolder = (GroupViewHolder) convertView.getTag();
                    layout = convertView;
                    group = groups.get(groupPosition);
                    setGroupIcon(viewHolder.nameText, group);
                    viewHolder.nameText.setText(group.name);
                    viewHolder.sizeText.setText(SizeFormatter.formatSize(RubbishCleanActivity.this, group.size));
                }
                return layout;
            }

            public boolean hasStableIds() {
                return false;
            }

            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            // Collapse and expand replace the group's category icon with a down or up arrow.
            // setGroupIcon then draws that arrow on the next bind.
            public void onGroupCollapsed(int groupPosition) {
                groups.get(groupPosition).icon = RubbishCleanActivity.this.getResources().getDrawable(R.mipmap.down_arrow);
            }

            public void onGroupExpanded(int groupPosition) {
                super.onGroupExpanded(groupPosition);
                groups.get(groupPosition).icon = RubbishCleanActivity.this.getResources().getDrawable(R.mipmap.up_arrow);
            }
        };
        this.listView.setAdapter(this.adapter);
        // The window is 2 * 60 * 1000 = 120000 ms. For example, a clean 90 seconds ago takes the
        // skip path, and one 3 minutes ago starts a scan.
        if (!this.initialized) {
            this.initialized = true;
            // A clean within the last two minutes skips the scan
            if (System.currentTimeMillis() - CleanPrefs.getRubbishCleanTime(this) < 2 * 60 * 1000) {
                setFishSpinning(true);
                // Posted through uiHandler so that removeCallbacksAndMessages in onDestroy drops
                // it if the screen closes within the 3000 ms delay.
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(RubbishCleanActivity.this, CpuNoneCleanActivity.class));
                        RubbishCleanActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        RubbishCleanActivity.this.finish();
                    }
                }, 3000);
            } else {
                startScan();
            }
        }
        bindProductButtons();
        handleNotifyIntent();
    }

    /**
     * Clears queued messages and the delayed redirect so that none of them runs against a
     * destroyed activity.
     */
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Releases the spinning head image through ImageRecycler whenever the screen leaves view.
     */
    protected void onStop() {
        releaseFishIcon();
        super.onStop();
    }

    /**
     * Adds every group except those whose name equals the big_file, thumbnails or apk_clean
     * string, compared by localized name. For example, cache 500, apk 200 and tmp 100 give 600.
     */
    private long sumSelectableSize() {
        long totalSize = 0;
        for (JunkGroup group : groups.values()) {
            if (!group.name.equals(getString(R.string.big_file)) && !group.name.equals(getString(R.string.thumbnails)) && !group.name.equals(getString(R.string.apk_clean))) {
                totalSize += group.size;
            }
        }
        return totalSize;
    }

    /**
     * Sums every group's size. This total only decides whether the scan found anything and is not
     * changed by checkboxes.
     */
    private long sumAllSize() {
        long totalSize = 0;
        for (JunkGroup group : groups.values()) {
            totalSize += group.size;
        }
        return totalSize;
    }

    /**
     * Binds the three product cards and their download buttons to the no-op listener.
     */
    private void bindProductButtons() {
        this.productOneLayout = (LinearLayout) findViewById(R.id.app_product_one);
        this.productSecondLayout = (LinearLayout) findViewById(R.id.app_product_second);
        this.productThirdLayout = (LinearLayout) findViewById(R.id.app_product_third);
        this.downloadButton1 = (Button) findViewById(R.id.btn_download_1);
        this.downloadButton2 = (Button) findViewById(R.id.btn_download_2);
        this.downloadButton3 = (Button) findViewById(R.id.btn_download_3);
        this.productOneLayout.setOnClickListener(this.emptyClickListener);
        this.productSecondLayout.setOnClickListener(this.emptyClickListener);
        this.productThirdLayout.setOnClickListener(this.emptyClickListener);
        this.downloadButton1.setOnClickListener(this.emptyClickListener);
        this.downloadButton2.setOnClickListener(this.emptyClickListener);
        this.downloadButton3.setOnClickListener(this.emptyClickListener);
    }

    private void releaseFishIcon() {
        ImageRecycler.recycle(this.fishHeadView);
    }

    /**
     * Resets the cache flags and rebuilds all seven groups with fresh empty item lists. The key
     * order here must match the type-to-key tables in startScan and the group reads in startClean.
     */
    private void initGroups() {
        this.initialized = false;
        this.cacheScanFinished = false;
        this.cacheCleanFinished = false;
        this.groups = new HashMap<>();
        this.clearButton.setEnabled(false);
        JunkGroup group1 = new JunkGroup();
        group1.icon = getResources().getDrawable(R.mipmap.cache);
        group1.name = getString(R.string.cache_clean);
        group1.items = new ArrayList<>();
        this.groups.put(0, group1);
        JunkGroup group2 = new JunkGroup();
        group2.icon = getResources().getDrawable(R.mipmap.install_pkg);
        group2.name = getString(R.string.apk_clean);
        group2.items = new ArrayList<>();
        this.groups.put(1, group2);
        JunkGroup group3 = new JunkGroup();
        group3.icon = getResources().getDrawable(R.mipmap.tem_file);
        group3.name = getString(R.string.tmp_clean);
        group3.items = new ArrayList<>();
        this.groups.put(2, group3);
        JunkGroup group4 = new JunkGroup();
        group4.icon = getResources().getDrawable(R.mipmap.log_file);
        group4.name = getString(R.string.log_clean);
        group4.items = new ArrayList<>();
        this.groups.put(3, group4);
        JunkGroup group5 = new JunkGroup();
        group5.icon = getResources().getDrawable(R.mipmap.thumbnails_file);
        group5.name = getString(R.string.thumbnails);
        group5.items = new ArrayList<>();
        this.groups.put(4, group5);
        JunkGroup group6 = new JunkGroup();
        group6.icon = getResources().getDrawable(R.mipmap.empty_file);
        group6.name = getString(R.string.empty_folder);
        group6.items = new ArrayList<>();
        this.groups.put(5, group6);
        JunkGroup group7 = new JunkGroup();
        group7.icon = getResources().getDrawable(R.mipmap.ad_file);
        group7.name = getString(R.string.ad_file);
        group7.items = new ArrayList<>();
        this.groups.put(6, group7);
    }

    /**
     * Stored as the tag of recycled group rows.
     */
    public static class GroupViewHolder {
        public TextView nameText;
        public TextView sizeText;
    }

    /**
     * Built anew for each child row and not stored as a tag, because child rows are never
     * recycled.
     */
    public static class ChildViewHolder {
        public RadioButton checkBox;
        public TextView sizeText;
        public TextView typeText;
    }

    /**
     * The two tasks run at the same time, each on its own cached thread pool. Their callbacks run
     * on worker threads and hand view work to uiHandler by message.
     */
    private void startScan() {
        setFishSpinning(true);
        ScanTask task = new ScanTask(new ScanListener() {
            public void onScanStart() {
                uiHandler.obtainMessage(4097).sendToTarget();
            }

            public void onItemScanned(JunkItem junkItem) {
                // The cache group's size grows per item on the worker thread, but its items are
                // added only in onScanFinished, so the list fills at the end.
                groups.get(0).size += junkItem.size;
                Message message = uiHandler.obtainMessage(4098);
                message.obj = junkItem;
                message.sendToTarget();
            }

            public void onScanFinished(ArrayList<JunkItem> junkItems) {
                JunkGroup group = groups.get(0);
                group.items.addAll(junkItems);
                // Sorting and then reversing leaves the cache items in the reverse of JunkItem's
                // natural ordering.
                Collections.sort(group.items);
                Collections.reverse(group.items);
                uiHandler.obtainMessage(4099).sendToTarget();
            }
        });
        task.setContext(this);
        task.executeOnExecutor(Executors.newCachedThreadPool());
        new JunkCleanTask(this.context, new ScanListener() {
            public void onScanStart() {
                uiHandler.obtainMessage(4129).sendToTarget();
            }

            // Maps a type string to a group key. For example, "log" goes to 3 and "tmp" to 2, and
            // any other type falls to key 0, the cache group. Items with a null type add no size
            // and send no progress message.
            public void onItemScanned(JunkItem junkItem) {
                if (junkItem != null && junkItem.type != null) {
                    int position = 0;
                    if (junkItem.type.equals("apk")) {
                        position = 1;
                    } else if (junkItem.type.equals("log")) {
                        position = 3;
                    } else if (junkItem.type.equals("tmp")) {
                        position = 2;
                    } else if (junkItem.type.equals("thumbnails")) {
                        position = 4;
                    } else if (junkItem.type.equals("empty")) {
                        position = 5;
                    } else if (junkItem.type.equals("ad")) {
                        position = 6;
                    }
                    groups.get(position).size += junkItem.size;

                    if (junkItem == null) {
                        return;
                    }
                    Message message = uiHandler.obtainMessage(4130);
                    message.obj = junkItem;
                    message.sendToTarget();
                }
            }

            // Only each item's children are added, to the group chosen by the same type table, not
            // the item itself. Null items and items with a null type are skipped, and unknown
            // types land in group 0.
            public void onScanFinished(ArrayList<JunkItem> junkItems) {
                Iterator<JunkItem> it = junkItems.iterator();
                while (true) {
                    if (it.hasNext()) {
                        JunkItem item = it.next();
                        if (item == null) {
                            continue;
                        } else if (item.type != null) {
                            int deleteItemType = 0;
                            if (item.type.equals("apk")) {
                                deleteItemType = 1;
                            } else if (item.type.equals("log")) {
                                deleteItemType = 3;
                            } else if (item.type.equals("tmp")) {
                                deleteItemType = 2;
                            } else if (item.type.equals("thumbnails")) {
                                deleteItemType = 4;
                            } else if (item.type.equals("empty")) {
                                deleteItemType = 5;
                            } else if (item.type.equals("ad")) {
                                deleteItemType = 6;
                            }
                            groups.get(deleteItemType).items.addAll(item.children);
                        }
                    } else {
                        break;
                    }
                }
                // Sent only after every item has been sorted into its group, so onScanComplete
                // never sees a half-filled file group.
                uiHandler.obtainMessage(4131).sendToTarget();
            }
        }).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void handleNotifyIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("notify_rubbish");
        }
    }

    /**
     * Shown after a clean finishes, or right after a scan that found nothing. The result list
     * starts 2000 px below its place and slides up over 1000 ms once the rotate_in animation ends,
     * which also sets cleanAnimDone.
     */
    private void showCleanedResult() {
        this.cleanedSizeText.setText(SizeFormatter.formatSize(this, this.selectedBytes));
        this.rubbishLayout.setVisibility(View.INVISIBLE);
        this.afterCleanLayout.setVisibility(View.VISIBLE);
        this.cleanedListLayout.setTranslationY(2000.0f);
        Animation anim = AnimationUtils.loadAnimation(this.context, R.anim.rotate_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                cleanAnimDone = true;
                cleanedListLayout.animate().setDuration(1000).translationY(0.0f);
                EventReporter.report(RubbishCleanActivity.this, "show", "ad-OwnAdView", "rubbish-clean");
            }
        });
        this.successLayout.startAnimation(anim);
    }

    /**
     * Runs after each clean-finished message but acts only when both cleaners are done. It then
     * zeroes every group and nulls its items, so the list shows empty groups behind the result
     * screen.
     */
    private void checkCleanComplete() {
        if (this.cacheCleanFinished && this.fileCleanFinished) {
            Iterator<JunkGroup> it = this.groups.values().iterator();
            while (it.hasNext()) {
                JunkGroup group = it.next();
                group.size = 0;
                group.items = null;
            }
            this.progressText.setVisibility(View.INVISIBLE);
            this.adapter.notifyDataSetChanged();
            this.listView.setVisibility(View.VISIBLE);
            this.clearButton.setClickable(true);
            showCleanedResult();
        }
    }

    /**
     * Called once per scan task, and both calls refresh the list. The setup below runs only after
     * both flags are set.
     */
    private void onScanComplete() {
        this.adapter.notifyDataSetChanged();
        if (this.cacheScanFinished && this.fileScanFinished) {
            this.initialized = false;
            JunkGroup group = this.groups.get(0);
            ArrayList<JunkItem> items = group.items;
            group.items = new ArrayList<>();
            // Flattens the cache group so each item is followed directly by its children. For
            // example, [A with a1 and a2, B] becomes [A, a1, a2, B], the layout the child click
            // handler expects.
            Iterator<JunkItem> it = items.iterator();
            while (it.hasNext()) {
                JunkItem item = it.next();
                group.items.add(item);
                ArrayList<JunkItem> subItems = item.children;
                if (subItems != null) {
                    group.items.addAll(subItems);
                }
            }
            this.totalSizeString = SizeFormatter.formatSize(this, sumAllSize());
            this.checkedSizeString = SizeFormatter.formatSize(this, sumSelectableSize());
            this.selectedBytes = sumSelectableSize();
            this.progressText.setText(R.string.safe_cleanup);
            this.scanSizeText.setText(getResources().getString(R.string.scan_checked) + " " + this.checkedSizeString);
            // A total that formats as "0.00B" means nothing was found, so the result screen opens
            // directly and the list and clear button stay hidden.
            if (this.totalSizeString.equals("0.00B")) {
                showCleanedResult();
                return;
            }
            // All seven groups start with the collapsed arrow in place of their category icon.
            this.groups.get(0).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(1).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(2).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(3).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(4).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(5).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.groups.get(6).icon = getResources().getDrawable(R.mipmap.down_arrow);
            this.adapter.notifyDataSetChanged();
            this.clearButton.setEnabled(true);
            this.scanSizeText.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            setFishSpinning(false);
        }
    }

    /**
     * Both clean times are written before any deletion starts. That makes the two-minute skip in
     * onCreate apply even if the screen closes mid-clean.
     */
    private void startClean() {
        CleanPrefs.setRubbishCleanTime(getApplicationContext(), System.currentTimeMillis());
        CleanPrefs.setCleanTime(getApplicationContext(), System.currentTimeMillis());
        this.clearButton.setClickable(false);
        this.progressText.setText(R.string.cleaning);
        this.scanSizeText.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {
            public void run() {
                // Waits 1000 ms on the worker thread, then passes uiHandler to the cache and file
                // cleaners. Their progress and finish messages, 4353 to 4356, come back through
                // the main-thread handler.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                SizeFormatter.cleanCache(uiHandler);
                // Collects every item list from groups 1 to 6 in the order apk, log, tmp,
                // thumbnails, empty, ad. The null checks skip groups whose items were already
                // nulled by checkCleanComplete.
                ArrayList<JunkItem> fileItems = new ArrayList<>();
                JunkGroup apkGroup = groups.get(1);
                if (!(apkGroup == null || apkGroup.items == null)) {
                    fileItems.addAll(apkGroup.items);
                }
                JunkGroup logGroup = groups.get(3);
                if (!(logGroup == null || logGroup.items == null)) {
                    fileItems.addAll(logGroup.items);
                }
                JunkGroup tmpGroup = groups.get(2);
                if (!(tmpGroup == null || tmpGroup.items == null)) {
                    fileItems.addAll(tmpGroup.items);
                }
                JunkGroup thumbnailsGroup = groups.get(4);
                if (!(thumbnailsGroup == null || thumbnailsGroup.items == null)) {
                    fileItems.addAll(thumbnailsGroup.items);
                }
                JunkGroup emptyGroup = groups.get(5);
                if (!(emptyGroup == null || emptyGroup.items == null)) {
                    fileItems.addAll(emptyGroup.items);
                }
                JunkGroup adGroup = groups.get(6);
                if (!(adGroup == null || adGroup.items == null)) {
                    fileItems.addAll(adGroup.items);
                }
                SizeFormatter.cleanFiles(fileItems, uiHandler);
            }
        }).start();
    }

    /**
     * Uses the group's current icon, which may have been replaced by an arrow, and falls back to
     * the up arrow when it is null. Bounds must be set because setCompoundDrawables does not size
     * drawables itself.
     */
    private void setGroupIcon(TextView textView, JunkGroup junkGroup) {
        Drawable drawable;
        if (junkGroup.icon != null) {
            drawable = junkGroup.icon;
        } else {
            drawable = getResources().getDrawable(R.mipmap.up_arrow);
        }
        drawable.setBounds(0, 0, this.iconSizePx, this.iconSizePx);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * An installed app's icon is drawn at the larger size. Otherwise a type icon is drawn at the
     * small size, with log, tmp and any unknown type sharing the log_file image.
     */
    private void setChildIcon(TextView textView, JunkItem junkItem) {
        Drawable drawable = IconUtil.getAppIcon(this, junkItem.packageName);
        if (drawable != null) {
            drawable.setBounds(0, 0, this.iconSizeLargePx, this.iconSizeLargePx);
        } else {
            if ("apk".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.apk_icon);
            } else if ("log".equals(junkItem.type) || "tmp".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.log_file);
            } else if ("bigData".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.big_file);
            } else if ("thumbnails".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.thumbnails_file);
            } else if ("empty".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.empty_file);
            } else if ("ad".equals(junkItem.type)) {
                drawable = getResources().getDrawable(R.mipmap.ad_file);
            } else {
                drawable = getResources().getDrawable(R.mipmap.log_file);
            }
            drawable.setBounds(0, 0, this.iconSizePx, this.iconSizePx);
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Adds 0.5 before the int cast, so a positive pixel value rounds to the nearest whole number
     * instead of truncating.
     */
    private int dp2px(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Loads a fresh rotation animation on each call. Passing false only clears the current
     * animation, so the loaded one goes unused.
     */
    private void setFishSpinning(boolean spinning) {
        Animation rotator = AnimationUtils.loadAnimation(this.context, R.anim.rotating_even_speed);
        if (spinning) {
            this.fishHeadView.startAnimation(rotator);
        } else {
            this.fishHeadView.clearAnimation();
        }
    }
}
