/*
 * Drives the shop screens in Robolectric. It covers favouriting from a shop's detail after a login
 * round trip, the favourites list's edit-and-delete mode, and the shop list's paging with its
 * city, type and heat filters. It also covers name search with a history kept under "historys" in
 * ShareUtils, and the detail's fields and dial action. For each activity started for a result, the
 * test opens the recorded intent and passes the result back by hand with receiveResult. Backend
 * data is changed directly through demo() or backend.state() to set up later steps, and the
 * helpers read rows by building fresh views from each adapter.
 */
package com.wj.fanxianbaouser;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wj.fanxianbaouser.ui.CityChooseActivity;
import com.wj.fanxianbaouser.ui.LoginActivity;
import com.wj.fanxianbaouser.ui.MainActivity;
import com.wj.fanxianbaouser.ui.MyCollActivity;
import com.wj.fanxianbaouser.ui.SearchShopActivity;
import com.wj.fanxianbaouser.ui.ShopDetailActivity;
import com.wj.fanxianbaouser.ui.ShopListActivity;
import com.wj.fanxianbaouser.ui.ShopTypeListActivity;
import com.wj.fanxianbaouser.util.ShareUtils;
import com.wj.fanxianbaouser.view.RatingBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, browsing and searching shops, a shop's detail. */
public class ShopsTest extends AppTestBase {

    @Test
    public void favouritesAskForLoginThenToggleAndMyListDeletesTheCheckedOnes() throws Exception {
        ShopDetailActivity detail = open(new Intent(App.getInstance(), ShopDetailActivity.class)
                .putExtra("MerchantId", "1"), ShopDetailActivity.class);
        // A non-empty phone number shows that the detail has loaded.
        waitUntil(() -> text(detail, R.id.tv_phone).length() > 0);
        assertEquals(string(R.string.not_coll), text(detail, R.id.tv_coll));

        // With no member logged in, tapping the favourite toggle shows a hint and starts the login
        // screen with request code 99.
        click(detail, R.id.v_coll);
        assertEquals(string(R.string.tip_login_now), toast());
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(99, asked.requestCode);
        LoginActivity login = open(asked.intent, LoginActivity.class);
        type(login, R.id.et_username, DEMO_PHONE);
        type(login, R.id.et_pass, DEMO_PASS);
        click(login, R.id.btn_login_now);
        waitUntil(login::isFinishing);
        // The login screen sets result code 99, the same number as the request code.
        assertEquals(99, shadowOf(login).getResultCode());
        // Passing the result back makes the detail reload for the member.
        shadowOf(detail).receiveResult(asked.intent, 99, null);
        // The reload shows the member's own state: the demo member favours shop "1".
        waitUntil(() -> text(detail, R.id.tv_coll).equals(string(R.string.coll)));

        click(detail, R.id.v_coll);
        waitUntil(() -> text(detail, R.id.tv_coll).equals(string(R.string.not_coll)));
        // Toggling off removes shop "1", the demo member's only favourite, which leaves an empty
        // list.
        assertEquals(0, demo().getJSONArray("favourites").size());
        click(detail, R.id.v_coll);
        waitUntil(() -> text(detail, R.id.tv_coll).equals(string(R.string.coll)));
        assertEquals(Arrays.asList("1"), demo().getJSONArray("favourites"));

        // Shops "3" and "12" are added directly, so the list shows three favourites in store
        // order: ids 1, 3 and 12.
        demo().getJSONArray("favourites").addAll(Arrays.asList("3", "12"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_my);
        waitUntil(() -> text(main, R.id.tv_login_name).equals("demo"));
        click(main, R.id.v_my_collect);
        MyCollActivity coll = open(shadowOf(main).getNextStartedActivity(), MyCollActivity.class);
        PullToRefreshBase<ListView> pull = coll.findViewById(R.id.lv_coll_list);
        ListView list = pull.getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("蜀香火锅", "鲜果茶坊", "早茶楼"), column(list, R.id.tv_shop_name));

        // In edit mode the right button reads coll_done and the delete button appears.
        click(coll, R.id.btn_right);
        assertEquals(string(R.string.coll_done), text(coll, R.id.btn_right));
        assertEquals(View.VISIBLE, coll.findViewById(R.id.btn_delete).getVisibility());
        click(list.getAdapter().getView(0, null, list));
        // Tapping row views 0 and 2 checks shops "1" and "12", so deleting keeps only "3".
        click(list.getAdapter().getView(2, null, list));
        click(coll, R.id.btn_delete);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("鲜果茶坊"), column(list, R.id.tv_shop_name));
        assertEquals(Arrays.asList("3"), demo().getJSONArray("favourites"));

        // Eleven favourites.
        demo().getJSONArray("favourites").addAll(Arrays.asList("1", "2", "4", "5", "6", "7", "8", "9", "10", "11"));
        failedPullUpIsAskedAgain(pull);
    }

    @Test
    public void shopListPagesFiltersByCityAndTypeAndSortsByHeat() throws Exception {
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        PullToRefreshBase<ListView> pull = shops.findViewById(R.id.lv_shop_list);
        ListView list = pull.getRefreshableView();
        // The first page holds ten shops.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("山城小火锅", column(list, R.id.tv_shop_name).get(0));
        pullUpOffline(pull);
        pull(pull, -100);
        // A pull-up loads the next page, 10 + 5 = 15.
        waitUntil(() -> list.getAdapter().getCount() == 15);
        pull(pull, -100);
        waitUntil(() -> string(R.string.no_more_data).equals(toast()));
        // A further pull-up only shows no_more_data, and the count stays at 15.
        assertEquals(15, list.getAdapter().getCount());

        // City: a province, then one of its cities.
        click(shops, R.id.tv_city);
        IntentForResult asked = shadowOf(shops).getNextStartedActivityForResult();
        CityChooseActivity city = open(asked.intent, CityChooseActivity.class);
        ListView provinces = city.findViewById(R.id.lv_province_list);
        ListView cities = city.findViewById(R.id.lv_city_list);
        // The city list first shows the single city of the first province, and tapping province 1
        // shows its two cities.
        waitUntil(() -> cities.getAdapter().getCount() == 1);
        tapItem(provinces, 1);
        waitUntil(() -> cities.getAdapter().getCount() == 2);
        tapItem(cities, 0);
        // City 0 of province 1 comes back to the shop list, which shows the city's name and
        // reloads with its four shops.
        shadowOf(shops).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广州市", text(shops, R.id.tv_city));
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList("羊城服饰", "惠民超市", "岭南甜品", "早茶楼"), column(list, R.id.tv_shop_name));

        // "All" cities.
        click(shops, R.id.tv_city);
        asked = shadowOf(shops).getNextStartedActivityForResult();
        city = open(asked.intent, CityChooseActivity.class);
        click(city, R.id.btn_right);
        // The "all" button returns result code 98 with no intent. The label then falls back to
        // R.string.city and the unfiltered first page of ten comes back.
        assertEquals(98, shadowOf(city).getResultCode());
        shadowOf(shops).receiveResult(asked.intent, 98, null);
        assertEquals(string(R.string.city), text(shops, R.id.tv_city));
        waitUntil(() -> list.getAdapter().getCount() == 10);

        click(shops, R.id.tv_shop_type);
        asked = shadowOf(shops).getNextStartedActivityForResult();
        ShopTypeListActivity types = open(asked.intent, ShopTypeListActivity.class);
        PullToRefreshBase<GridView> typeGrid = types.findViewById(R.id.gv_shop_type_second_list);
        GridView grid = typeGrid.getRefreshableView();
        // The grid's adapter is null until the types load, so the null check guards the count.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The reply is the whole list: a pull-up reloads it in place.
        pull(typeGrid, -100);
        waitUntil(() -> !typeGrid.isRefreshing());
        // A pull-up on the type grid reloads the same three types rather than adding a page.
        assertEquals(3, grid.getAdapter().getCount());
        tapItem(grid, 0);
        shadowOf(shops).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("火锅", text(shops, R.id.tv_shop_type));
        // Choosing type 0 filters the list to the three hot-pot shops.
        waitUntil(() -> column(list, R.id.tv_shop_name).equals(Arrays.asList("山城小火锅", "老北京涮肉", "蜀香火锅")));

        click(shops, R.id.v_hot);
        // The first tap on v_hot reorders the three shops by heat, and the second tap restores the
        // earlier order.
        waitUntil(() -> column(list, R.id.tv_shop_name).equals(Arrays.asList("蜀香火锅", "老北京涮肉", "山城小火锅")));
        click(shops, R.id.v_hot);
        waitUntil(() -> column(list, R.id.tv_shop_name).equals(Arrays.asList("山城小火锅", "老北京涮肉", "蜀香火锅")));

        click(list.getAdapter().getView(2, null, list));
        // Row 2 of the list is shop "1", and tapping it opens the detail with that MerchantId.
        assertEquals("1", shadowOf(shops).getNextStartedActivity().getStringExtra("MerchantId"));
    }

    @Test
    public void searchByNameKeepsHistoryAcrossLaunchesAndSearchesItAgain() throws Exception {
        ActivityController<SearchShopActivity> first = Robolectric.buildActivity(SearchShopActivity.class).setup();
        SearchShopActivity search = first.get();
        PullToRefreshBase<ListView> results = search.findViewById(R.id.lv_search_list);
        search(search, "");
        // An empty search only shows a hint, and the results list stays hidden.
        assertEquals(string(R.string.tip_input_search), toast());
        search(search, "火锅");
        waitUntil(() -> results.getVisibility() == View.VISIBLE);
        ListView list = results.getRefreshableView();
        assertEquals(Arrays.asList("蜀香火锅", "山城小火锅"), column(list, R.id.tv_shop_name));
        pull(results, -100);
        waitUntil(() -> string(R.string.no_more_data).equals(toast()));
        // "火锅" matches two shops, so a pull-up reports no more data and adds no row.
        assertEquals(2, list.getAdapter().getCount());
        search(search, "茶");
        waitUntil(() -> column(results.getRefreshableView(), R.id.tv_shop_name).equals(Arrays.asList("鲜果茶坊", "早茶楼")));
        // The first screen is destroyed, so the history the next launch shows can only come from
        // storage.
        first.pause().stop().destroy();

        SearchShopActivity again = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_history_search);
        // The history lists terms in the order they were searched.
        assertEquals(Arrays.asList("火锅", "茶"), column(history, R.id.tv_search_name));
        // Tapping a history entry fills the field with that term and runs the search again.
        click(history.getAdapter().getView(1, null, history));
        PullToRefreshBase<ListView> results2 = again.findViewById(R.id.lv_search_list);
        waitUntil(() -> results2.getVisibility() == View.VISIBLE);
        assertEquals("茶", text(again, R.id.et_search_text));
        assertEquals(Arrays.asList("鲜果茶坊", "早茶楼"), column(results2.getRefreshableView(), R.id.tv_shop_name));

        click(again, R.id.btn_right);
        ListView history2 = again.findViewById(R.id.lv_history_search);
        assertEquals(View.VISIBLE, again.findViewById(R.id.sv_search_history).getVisibility());
        // Deleting entry 0 removes "火锅", and the stored value is rewritten as a JSON array string.
        click(history2.getAdapter().getView(0, null, history2).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("茶"), column(history2, R.id.tv_search_name));
        assertEquals("[\"茶\"]", ShareUtils.getInstance().getString("historys"));

        click(again, R.id.tv_clear_history_search);
        // The clear button asks for confirmation, and confirming leaves the list empty and stores
        // "[]".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(0, history2.getAdapter().getCount());
        assertEquals("[]", ShareUtils.getInstance().getString("historys"));

        // Eleven branches: a pull-up that fails is asked again.
        JSONArray merchants = backend.state().getJSONArray("merchants");
        // There are eleven copies, b0 to b10, each named "分店" plus its number. The search shows
        // ten of them, and after the pull-up that first fails the next pull-up brings the
        // eleventh.
        for (int i = 0; i < 11; i++) {
            JSONObject branch = (JSONObject) merchants.getJSONObject(0).clone();
            branch.put("MerchantId", "b" + i);
            branch.put("MerchantName", "分店" + i);
            merchants.add(branch);
        }
        search(again, "分店");
        waitUntil(() -> results2.getRefreshableView().getAdapter().getCount() == 10);
        pullUpOffline(results2);
        pull(results2, -100);
        waitUntil(() -> results2.getRefreshableView().getAdapter().getCount() == 11);
    }

    @Test
    public void shopDetailShowsTheShopAndDialsItsPhone() {
        ShopDetailActivity detail = open(new Intent(App.getInstance(), ShopDetailActivity.class)
                .putExtra("MerchantId", "2"), ShopDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_phone).length() > 0);
        assertEquals("快乐汉堡", text(detail, R.id.tv_title));
        // No FullName: the name line falls back to MerchantName.
        assertEquals("快乐汉堡", text(detail, R.id.tv_shop_name));
        // A rating of 4 shows as "4分" with four full stars and one empty star.
        assertEquals("4分", text(detail, R.id.tv_start_point));
        RatingBarView stars = detail.findViewById(R.id.custom_ratingbar);
        for (int i = 0; i < 5; i++) {
            int res = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i < 4 ? R.drawable.star_full : R.drawable.star_empty, res);
        }
        assertEquals("现点现做，十分钟出餐。", text(detail, R.id.tv_shop_desc));
        assertEquals("深圳市福田区华强北路12号", text(detail, R.id.tv_address));
        // The served logo (64x64) replaces the 96x48 placeholder.
        ImageView logo = detail.findViewById(R.id.iv_img_log);
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
        // The width 64 proves that the served logo is shown and not the 96-wide placeholder.
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

        click(detail, R.id.tv_phone);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone opens the dialer with the shop's own number.
        assertEquals("tel:0755-83000002", dial.getDataString());
    }

    private static void tapItem(AdapterView<?> view, int position) {
        // The row view is built fresh, and the position is also passed as the id. idle() then runs
        // the work the click posted.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        idle();
    }

    /** Types the words and presses the keyboard's search key. */
    private static void search(SearchShopActivity screen, String words) {
        EditText field = screen.findViewById(R.id.et_search_text);
        // The member taps into the field (Robolectric keeps the activity's focus apart).
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(words);
        // The search key goes through the editor-action path, as a keyboard press would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** The texts of one view down a list's rows. */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each cell is read from a freshly built row, so the texts follow the adapter's current
        // data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(cell(list, i, id));
        }
        return texts;
    }
}
