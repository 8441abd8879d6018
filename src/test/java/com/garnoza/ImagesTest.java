/*
 * Drives image picking, uploading and display through the app's screens. Each test picture is a
 * solid-colour JPEG written to the app's external pictures folder and chosen through the album
 * grid. What the stub server serves back is compared byte for byte with the original files. pick
 * acts as the user in the album and returns the items handed back. tap opens the preview from a
 * grid and returns the items passed to it.
 */
package com.garnoza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garnoza.model.*;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.ui.*;
import com.garnoza.view.BaseRatingBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

/**
 * Native graphics give real bitmaps, view sizes and drawing. The star geometry and the
 * centre-pixel colour checks depend on them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest extends AppTest {

    /** Refused without check image, result images or score; then each picked image is uploaded and the acceptance reaches the server. */
    @Test
    public void submitAcceptance() throws Exception {
        signUp("13900001001", "pw1234", "验收甲");
        // Passing false leaves the order ended but not yet accepted, so an acceptance can still be
        // submitted for it.
        String id = endedOrder("101", false);
        picture("a.jpg", Color.RED);
        picture("b.jpg", Color.BLUE);
        picture("c.jpg", Color.GREEN);
        SubmitCheckResultActivity act = AppHost.launch(SubmitCheckResultActivity.class, new Intent().putExtra("param_info", id));
        // Each submit is refused with a toast naming the first missing item: check image, then
        // result images, then score.
        click(act, R.id.tv_submit);
        assertEquals("请上传工程验收单", ShadowToast.getTextOfLatestToast());
        // Album grid position 0 goes to the check grid, and positions 1 and 2 go to the result
        // grid.
        List<ImageItem> check = pick(act, R.id.recyclerView, null, 0);
        click(act, R.id.tv_submit);
        AppHost.waitFor(() -> "请上传施工效果图".equals(ShadowToast.getTextOfLatestToast()));
        List<ImageItem> result = pick(act, R.id.recyclerView_result, null, 1, 2);
        click(act, R.id.tv_submit);
        AppHost.waitFor(() -> "评分为空".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit leaves no score on the server.
        assertTrue(TextUtils.isEmpty(orderInfo(id).getScore()));
        BaseRatingBar bar = act.findViewById(R.id.brb_rating);
        // Child 4 is the fifth star. An ACTION_UP at its horizontal centre sets the rating that is
        // later read back as "5".
        View star = bar.getChildAt(4);
        // The star must be laid out inside the bar, or the touch coordinates would not land on it.
        assertTrue(star.getWidth() > 0 && star.getRight() <= bar.getWidth());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, star.getLeft() + star.getWidth() / 2f, 5, 0));
        type(act, R.id.et_gloable_remark, "墙面平整");
        click(act, R.id.tv_submit);
        AppHost.waitFor(act::isFinishing);
        assertEquals("提交验收结果成功", ShadowToast.getTextOfLatestToast());
        OrderDeail o = orderInfo(id);
        assertEquals("5", o.getScore());
        assertEquals("墙面平整", o.getComment());
        // The check image must come back unchanged. The result images are compared as sets of byte
        // dumps, so their order in the URL list does not matter.
        assertArrayEquals(read(check.get(0).path), fetch(o.getAcceptance_images_url()));
        Set<String> sent = new HashSet<>(), got = new HashSet<>();
        for (ImageItem i : result) sent.add(Arrays.toString(read(i.path)));
        for (String u : o.getAppearance_images_url().split(",")) got.add(Arrays.toString(fetch(u)));
        // Two distinct contents show that two different files were picked, not one file twice.
        assertEquals(2, sent.size());
        assertEquals(sent, got);
    }

    /** The order's acceptance shows score, comment and both grids; a tap previews the cached images from that position. */
    @Test
    public void viewAcceptance() throws Exception {
        signUp("13900001002", "pw1234", "查看乙");
        String id = endedOrder("101", false);
        File[] f = {picture("a.jpg", Color.RED), picture("b.jpg", Color.BLUE), picture("c.jpg", Color.GREEN)};
        ArrayList<String> urls = new ArrayList<>();
        // Each picture is uploaded through the head-image endpoint to obtain a URL. The first URL
        // is then sent as the check image and the other two as result images, with score 4.
        for (File x : f) urls.add(((HeadImgUploadBean) call(cb -> NetWorkAccessor.uploadheadPic(ctx(), cb, x.getPath()))).getUrl());
        call(cb -> NetWorkAccessor.commentOrder(ctx(), cb, id, new ArrayList<>(urls.subList(0, 1)), new ArrayList<>(urls.subList(1, 3)), "4", "颜色均匀"));
        CheckResultActivity act = AppHost.launch(CheckResultActivity.class, new Intent().putExtra("param_info", orderInfo(id).toCheckResultJson()));
        assertEquals(4f, ((BaseRatingBar) act.findViewById(R.id.brb_rating)).getRating(), 0);
        assertTrue(AppHost.texts(act).contains("颜色均匀"));
        // The test taps position 0 of the one-item check grid and position 1 of the two-item
        // result grid. Each preview item's file must equal its original byte for byte.
        List<ImageItem> items = tap(act, R.id.recyclerView, 0, 1);
        assertArrayEquals(read(f[0].getPath()), read(items.get(0).path));
        items = tap(act, R.id.excute_recyclerView, 1, 2);
        assertArrayEquals(read(f[1].getPath()), read(items.get(0).path));
        assertArrayEquals(read(f[2].getPath()), read(items.get(1).path));
    }

    /** A cropped album pick is uploaded and saved on the server and the kept user, and shown after the screen resumes. */
    @Test
    public void avatar() throws Exception {
        signUp("13900001003", "pw1234", "头像丙");
        picture("a.jpg", Color.RED);
        // The controller is kept so pick can stop and restart this screen around the album, as
        // happens when another activity covers it.
        ActivityController<ModifyUserInfoActivity> ctl = Robolectric.buildActivity(ModifyUserInfoActivity.class, new Intent()).setup();
        ModifyUserInfoActivity act = ctl.get();
        List<ImageItem> crop = pick(act, R.id.ll_head, ctl, 0);
        // The upload completes on another thread. The head URL appears on the kept user only after
        // that.
        AppHost.waitFor(() -> !TextUtils.isEmpty(UserInfoUtil.getUserInfo().getHead_url()));
        String url = UserInfoUtil.getUserInfo().getHead_url();
        assertArrayEquals(read(crop.get(0).path), fetch(url));
        assertEquals(url, ((UserInfo) call(cb -> NetWorkAccessor.getUserInfo(act, cb))).getHead_url());
        View head = act.findViewById(R.id.iv_head);
        // The test draws the head view and samples its centre pixel until it is mostly red, which
        // shows the red picture has been loaded and displayed.
        AppHost.waitFor(() -> {
            Bitmap b = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
            head.draw(new Canvas(b));
            int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
        });
    }

    /** Album from the view (a grid: its last cell), ticks files, hands the result back; ctl, if given, is stopped meanwhile. */
    private static List<ImageItem> pick(Activity act, int id, ActivityController<?> ctl, int... files) {
        View v = act.findViewById(id);
        // For a RecyclerView, the last child is the cell that is clicked to add images.
        if (v instanceof RecyclerView) v = ((RecyclerView) v).getChildAt(((RecyclerView) v).getChildCount() - 1);
        v.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_names)).performItemClick(null, 1, 1);
        // The album was started for a result. Its intent is launched here as ImageGridActivity,
        // and the same intent is used later to deliver the result.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        if (ctl != null) ctl.pause().stop();
        ImageGridActivity g = AppHost.launch(ImageGridActivity.class, pick);
        // The indices are grid positions, and each performItemClick selects that cell.
        for (int f : files) ((GridView) g.findViewById(android.R.id.list)).performItemClick(null, f, f);
        // The confirm button sets the album's result code and result intent, which are read below.
        g.findViewById(android.R.id.button1).performClick();
        if (ctl != null) ctl.restart();
        // The album's result is delivered to the calling screen. With ctl given, the screen is
        // restarted before the result and resumed after it.
        shadowOf(act).receiveResult(pick, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        if (ctl != null) ctl.resume();
        AppHost.idle(100);
        // The result extra holds the chosen items. They are returned so callers can compare file
        // contents.
        return (List<ImageItem>) shadowOf(g).getResultIntent().getSerializableExtra("extra_result_items");
    }

    private static List<ImageItem> tap(Activity act, int grid, int pos, int count) {
        RecyclerView rv = act.findViewById(grid);
        // Waits until the grid has bound exactly count items.
        AppHost.waitFor(() -> rv.getChildCount() == count);
        Intent[] out = {null};
        // The click is repeated inside the wait until an activity start is recorded, so a click
        // made before the item responds does not fail the test.
        AppHost.waitFor(() -> {
            rv.getChildAt(pos).performClick();
            return (out[0] = shadowOf(act).getNextStartedActivity()) != null;
        });
        assertEquals(ImagePreviewDelActivity.class.getName(), out[0].getComponent().getClassName());
        // The preview must open at the tapped position.
        assertEquals(pos, out[0].getIntExtra("selected_image_position", -1));
        List<ImageItem> items = (List<ImageItem>) out[0].getSerializableExtra("extra_image_items");
        assertEquals(count, items.size());
        return items;
    }

    private static OrderDeail orderInfo(String id) {
        return (OrderDeail) call(cb -> NetWorkAccessor.getOrderInfo(ctx(), cb, id));
    }

    /**
     * Writes a 400 by 300 bitmap filled with one colour as a JPEG at quality 90. Different colours
     * give files with different bytes.
     */
    private static File picture(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(ctx().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (OutputStream os = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, os); }
        return f;
    }

    /**
     * Reads the whole body served at the URL, for byte comparison with local files.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) { return in.readAllBytes(); }
    }

    /**
     * Reads a local file fully, for byte comparison.
     */
    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }
}
