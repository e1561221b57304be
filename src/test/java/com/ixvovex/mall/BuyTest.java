/*
 * Drives the mall app's purchase flow end to end under Robolectric: a product's buy popup,
 * checkout, the Alipay and WeChat payment answers, the shipping address, the order list, and an
 * order's details and tracking. Each test starts the app through AppHost, signs in a seeded
 * account, and moves between screens by clicking views and following the next started activity,
 * waiting on background loads with AppHost.waitFor. The helpers below chain in a fixed order:
 * openNewProduct, then openPopup, then confirm. They read private activity state through field(),
 * so a renamed field fails as an AssertionError. Order state is checked against YuyuService after
 * each payment answer.
 */
package com.ixvovex.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.ui.activity.AddressActivity;
import com.ixvovex.mall.ui.activity.CheckLogisticsActivity;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.activity.LoginActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.MyOrderActivity;
import com.ixvovex.mall.ui.activity.PayDetailActivity;
import com.ixvovex.mall.ui.activity.SelectPaymentActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.wxapi.WXPayEntryActivity;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.LoadingFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying: the buy popup, checkout and payment, the address, my orders, order details and tracking. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Test
    public void chooseAndBuy() throws Exception {
        MainActivity main = AppHost.start();
        CommodityDetailsActivity details = openNewProduct(main, 0);
        // With no session yet, the buy button starts LoginActivity instead of opening the popup.
        details.findViewById(R.id.product_buy).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.app().getNextStartedActivity().getComponent().getClassName());

        AppHost.signIn("13800000001", "123456");
        // The product is reopened after signing in, so the details screen is loaded with the
        // session.
        details = openNewProduct(main, 0);
        View pop = openPopup(details);
        ViewGroup sizes = pop.findViewById(R.id.size_grid), colours = pop.findViewById(R.id.color_grid);
        // tags() marks the selected tag with '*', so the first size and the first colour start out
        // selected.
        assertEquals("S* M L", tags(sizes));
        assertEquals("米白* 雾蓝", tags(colours));
        sizes.getChildAt(1).performClick();
        colours.getChildAt(1).performClick();
        assertEquals("S M* L", tags(sizes));
        assertEquals("米白 雾蓝*", tags(colours));
        // The quantity has a floor of 1: subtracting from 1 leaves it at 1.
        pop.findViewById(R.id.subtract).performClick();
        assertEquals("1", text(pop, R.id.shop_number));
        // Twelve presses from 1 would reach 13, but the count stops at 10, so the field caps the
        // quantity there.
        for (int i = 0; i < 12; i++) pop.findViewById(R.id.plus).performClick();
        assertEquals("10", text(pop, R.id.shop_number));
        // Seven presses down from 10 leave 3, and the total 387.00 is 3 × 129.00.
        for (int i = 0; i < 7; i++) pop.findViewById(R.id.subtract).performClick();
        assertEquals("总价:￥387.00", text(pop, R.id.commodity_price));

        // The payment screen repeats the popup's choices: the product name, size M and colour 雾蓝
        // picked above, quantity 3 and the same total.
        SelectPaymentActivity pay = confirm(pop);
        assertEquals("法式碎花连衣裙", text(pay, R.id.content_shop));
        assertEquals("尺码: M 颜色:雾蓝", text(pay, R.id.size_color));
        assertEquals("x3", text(pay, R.id.count));
        assertEquals("总金额:￥387.00", text(pay, R.id.price));

        // Finishing the payment screen returns to the same details screen, whose popup is then
        // opened again.
        pay.finish();
        pop = openPopup(details);
        sizes = pop.findViewById(R.id.size_grid);
        colours = pop.findViewById(R.id.color_grid);
        // Clicking a selected tag a second time clears it. With no choice left, the first tag is
        // selected again, and that is the choice checkout receives.
        sizes.getChildAt(2).performClick();
        sizes.getChildAt(2).performClick();
        colours.getChildAt(1).performClick();
        colours.getChildAt(1).performClick();
        assertEquals("cleared choices show the first again", "S* M L 米白* 雾蓝", tags(sizes) + " " + tags(colours));
        assertEquals("尺码: S 颜色:米白", text(confirm(pop), R.id.size_color));
    }

    @Test
    public void checkoutCreatesTheOrderAndPaymentAnswersUnpaid() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // Size index 2 is L and the colour stays on the default first one, so the order's
        // specifications should read L and 米白.
        View pop = openPopup(openNewProduct(main, 0));
        ((ViewGroup) pop.findViewById(R.id.size_grid)).getChildAt(2).performClick();
        SelectPaymentActivity pay = confirm(pop);
        // The shipping address arrives with the profile load, so the test waits for the
        // consignee's name before reading the header.
        AppHost.waitFor("the address", () -> text(pay, R.id.content_title).contains("于小鱼"));
        assertEquals("收货人: 于小鱼\n联系电话: 13800000001\n收货地址: 浙江省杭州市西湖区文三路 100 号", text(pay, R.id.content_title));
        assertEquals("运费:免运费", text(pay, R.id.price_freight));
        // Picking the courier option adds 10.00 freight to an order that opened with free freight.
        pay.findViewById(R.id.s_f_courier).performClick();
        assertEquals("运费:￥10.00", text(pay, R.id.price_freight));

        // PayTask.lastOrderInfo holds the order string handed to Alipay. Its total_fee of 139.00
        // is the 129.00 item plus the 10.00 courier freight.
        pay.findViewById(R.id.go_pay).performClick();
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"139.00\""));
        // A cancelled payment keeps the payment screen open and leaves the order at status 0, with
        // express type and pay type both recorded as 1.
        assertFalse(pay.isFinishing());
        // orderId is read from the screen by reflection and the order is fetched from YuyuService,
        // so the check sees what the server stored.
        Order order = order((Integer) field(pay, "orderId"));
        assertEquals(0, order.getStatus());
        assertEquals(1, order.getExpressType());
        assertEquals(1, order.getPayType());
        assertEquals("L 米白", order.getOrderItemList().get(0).getItemSpecifications().get(0).getValue() + " "
                + order.getOrderItemList().get(0).getItemSpecifications().get(1).getValue());
    }

    @Test
    public void checkoutWhenNothingAnswers() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        View pop = openPopup(openNewProduct(main, 0));
        // Pointing mall.server at port 1 on localhost makes requests fail to connect. It is set
        // after the product and popup have loaded, so the order creation that confirm starts is
        // the call that fails.
        System.setProperty("mall.server", "http://127.0.0.1:1/hz");
        SelectPaymentActivity pay = confirm(pop);
        // A failed order creation finishes the payment screen and shows the generic error toast.
        AppHost.waitFor("the failed order", pay::isFinishing);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayAnswersUnpaidOnItsResultScreen() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        SelectPaymentActivity pay = confirm(openPopup(openNewProduct(main, 0)));
        AppHost.waitFor("the address", () -> text(pay, R.id.content_title).contains("于小鱼"));
        // Selecting WeChat before paying sends the answer to WXPayEntryActivity rather than to an
        // Alipay toast on this screen.
        pay.findViewById(R.id.pay_wechat).performClick();
        pay.findViewById(R.id.go_pay).performClick();
        // peekNextStartedActivity waits without consuming the intent, so followNextActivity can
        // still take it.
        AppHost.waitFor("WeChat's answer", () -> AppHost.app().peekNextStartedActivity() != null);
        Activity answer = AppHost.followNextActivity();
        assertEquals(WXPayEntryActivity.class, answer.getClass());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // The result screen reports the cancellation and closes itself. AppConfig.PAY_SUCCESS
        // stays false and the order stays at status 0.
        assertTrue(answer.isFinishing());
        assertFalse(AppConfig.PAY_SUCCESS);
        assertEquals(0, order((Integer) field(pay, "orderId")).getStatus());
    }

    @Test
    public void theAddress() throws Exception {
        MainActivity main = AppHost.start();
        // Account 13800000003 has no saved address, so checkout opens with an empty consignee
        // header.
        AppHost.signIn("13800000003", "123456");
        SelectPaymentActivity pay = confirm(openPopup(openNewProduct(main, 2)));
        // Paying is tried only after the order exists and the profile has loaded, so the refusal
        // toast below comes from the missing address.
        AppHost.waitFor("the order and profile", () -> (Integer) field(pay, "orderId") != 0 && AppConfig.account.dataVo.getUserAdrss() != null);
        pay.findViewById(R.id.go_pay).performClick();
        assertEquals("请填写收货人信息!", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.content_title).performClick();
        // The header opens AddressActivity for a result. The recorded request is kept so its
        // result can be handed back by hand.
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        AddressActivity address = AppHost.follow(asked.intent);
        // Saving with empty fields is refused first. After that, a seven-digit phone number is
        // refused and an eleven-digit one is accepted.
        address.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.consignee)).setText("唐糖");
        ((EditText) address.findViewById(R.id.mobilePhone)).setText("1380000");
        ((EditText) address.findViewById(R.id.address)).setText("北京市海淀区中关村大街 1 号");
        address.findViewById(R.id.navigationbar_right).performClick();
        assertEquals("请填入正确手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.mobilePhone)).setText("13800000003");
        address.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the save", address::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver the address screen's result by itself. receiveResult passes
        // the screen's result code and intent to the payment screen's onActivityResult.
        shadowOf(pay).receiveResult(asked.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        String shown = "收货人: 唐糖\n联系电话: 13800000003\n收货地址: 北京市海淀区中关村大街 1 号";
        assertEquals(shown, text(pay, R.id.content_title));

        // The same header text after newProcess, a fresh launch and a new sign-in shows that the
        // saved address outlives the first session's screens.
        AppHost.newProcess();
        main = AppHost.launch();
        AppHost.signIn("13800000003", "123456");
        SelectPaymentActivity again = confirm(openPopup(openNewProduct(main, 2)));
        AppHost.waitFor("the kept address", () -> text(again, R.id.content_title).equals(shown));

        again.findViewById(R.id.content_title).performClick();
        AddressActivity edit = AppHost.follow(shadowOf(again).getNextStartedActivityForResult().intent);
        ((EditText) edit.findViewById(R.id.consignee)).setText("唐小糖");
        AppHost.freshServer(); // the server restarted: the session is gone
        // Saving after the session is gone is refused with the sign-in toast. The progress dialog
        // must be dismissed, and the editor stays open for another try.
        edit.findViewById(R.id.navigationbar_right).performClick();
        AppHost.waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the progress is closed", ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void myOrdersReopenAnUnpaidOrderToPayOrDelete() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        ActivityController<MyOrderActivity> orders = myOrders(main);
        // The seeded account has two orders, newest first: 902, unpaid, at 49.00 × 2 = 98.00, and
        // 901, shipped.
        List<View> rows = rows(orders.get());
        assertEquals(2, rows.size());
        assertEquals("订单号:M2024030200902 待付款 ￥49.00 x2 实付款:￥98.00", row(rows.get(0)));
        assertEquals("订单号:M2024030100901 已发货 ￥99.00 x1 实付款:￥99.00", row(rows.get(1)));

        // Tapping an unpaid order reopens the payment screen for that order, with a delete action
        // in the bar and WeChat checked.
        rows.get(0).performClick();
        SelectPaymentActivity pay = AppHost.followNextActivity();
        assertEquals("删除", text(pay, R.id.navigationbar_right_text));
        assertEquals("x2", text(pay, R.id.count));
        assertEquals("总金额:￥98.00", text(pay, R.id.price));
        assertTrue(((android.widget.RadioButton) pay.findViewById(R.id.pay_wechat)).isChecked());
        // Switching to Alipay and getting a cancellation leaves order 902 unpaid.
        pay.findViewById(R.id.pay_zhifubao).performClick();
        pay.findViewById(R.id.go_pay).performClick();
        AppHost.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order(902).getStatus());

        // The bar's right button opens a popup. Its delete entry removes the order and finishes
        // the payment screen.
        pay.findViewById(R.id.navigationbar_right).performClick();
        ((PopupWindow) field(pay, "pop")).getContentView().findViewById(R.id.delete).performClick();
        AppHost.waitFor("the deletion", pay::isFinishing);
        // The list reloads on resume, so pausing and resuming the held controller acts as coming
        // back to it, and only order 901 remains.
        orders.pause().resume();
        AppHost.waitFor("the list without it", () -> rows(orders.get()).size() == 1);
        assertEquals("订单号:M2024030100901 已发货 ￥99.00 x1 实付款:￥99.00", row(rows(orders.get()).get(0)));
    }

    @Test
    public void orderDetailsAndTracking() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        ActivityController<MyOrderActivity> orders = myOrders(main);
        // Row 1 is the shipped order 901. Its details load in the background, so the test waits
        // for the order number.
        rows(orders.get()).get(1).performClick();
        PayDetailActivity details = AppHost.followNextActivity();
        AppHost.waitFor("the order", () -> text(details, R.id.order_number).equals("订单号:M2024030100901"));
        assertEquals("已发货", text(details, R.id.state));
        assertEquals("牛津纺长袖衬衫 x1 商品金额: ￥99.00 免运费 订单总额: ￥99.00", text(details, R.id.content_shop) + " "
                + text(details, R.id.count) + " " + text(details, R.id.price) + " " + text(details, R.id.carriage_price) + " "
                + text(details, R.id.total_price));
        assertTrue(text(details, R.id.address).contains("于小鱼"));

        // Tracking loads four entries, and idleFor(100) gives the ListView time to lay out its
        // rows before getChildAt is used.
        details.findViewById(R.id.check_logistics).performClick();
        CheckLogisticsActivity tracking = AppHost.followNextActivity();
        ListView steps = tracking.findViewById(R.id.list_view);
        AppHost.waitFor("the steps", () -> steps.getAdapter() != null && steps.getAdapter().getCount() == 4);
        AppHost.idleFor(100);
        // Row 0 holds the carrier and the tracking number, row 1 is the step whose is_view is
        // selected, and row 3 is the oldest text checked.
        assertEquals("承运公司:顺丰速运\n物流单号:SF1000000901", text(steps.getChildAt(0), R.id.content));
        assertTrue(text(steps.getChildAt(1), R.id.content).startsWith("派送中"));
        assertTrue(steps.getChildAt(1).findViewById(R.id.is_view).isSelected());
        assertTrue(text(steps.getChildAt(3), R.id.content).startsWith("杭州转运中心已揽收"));
    }

    @Test
    public void aPaidAnswerOpensThePaidOrder() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        SelectPaymentActivity pay = confirm(openPopup(openNewProduct(main, 2)));
        AppHost.waitFor("the address", () -> text(pay, R.id.content_title).contains("于小鱼"));
        // Setting PayTask.nextResult to a status 9000 answer makes the next Alipay call report
        // success. The payment screen then finishes and opens PayDetailActivity.
        PayTask.nextResult = "resultStatus={9000};memo={};result={}";
        pay.findViewById(R.id.go_pay).performClick();
        AppHost.waitFor("paySuccess", pay::isFinishing);
        PayDetailActivity details = AppHost.followNextActivity();
        AppHost.waitFor("the order", () -> text(details, R.id.state).length() > 0);
        // Product index 2 at quantity 1 totals 89.00, and the details show the order as paid.
        assertEquals("已付款", text(details, R.id.state));
        assertEquals("订单总额: ￥89.00", text(details, R.id.total_price));
    }

    /** One freight rule, on the order's goods total, at checkout and in the order list. */
    @Test
    public void freightFollowsTheGoodsTotal() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // A new order for item 2, quantity 1, is created directly through YuyuService and is
        // listed first.
        YuyuService.getOrderId(orderOf(2, 1));
        ActivityController<MyOrderActivity> orders = myOrders(main);
        List<View> rows = rows(orders.get());
        // That order's goods total is 49.00 and its amount paid is 59.00, so 10.00 freight is
        // charged. Row 1, order 902 with goods of 98.00, opens at checkout with free freight until
        // the courier option adds 10.00.
        assertEquals("￥49.00 x1 实付款:￥59.00", text(rows.get(0), R.id.order_price) + " " + text(rows.get(0), R.id.order_count) + " "
                + text(rows.get(0), R.id.orderPlayMoney));
        rows.get(1).performClick();
        SelectPaymentActivity pay = AppHost.followNextActivity();
        assertEquals("运费:免运费", text(pay, R.id.price_freight));
        pay.findViewById(R.id.s_f_courier).performClick();
        assertEquals("运费:￥10.00", text(pay, R.id.price_freight));
    }

    /** Ten orders fill page one; the empty page after them keeps the list. */
    @Test
    public void anEmptyNextPageKeepsTheOrders() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // Eight more orders join the two seeded ones, making ten, which is exactly one page.
        for (int i = 0; i < 8; i++) YuyuService.getOrderId(orderOf(5, 1));
        MyOrderActivity orders = myOrders(main).get();
        View grid = orders.findViewById(R.id.page_stagger_grid_view);
        AppHost.idleFor(100);
        // Scrolling far past the end makes the grid request page 2. The footer is read by
        // reflection to see it reach TheEnd.
        grid.scrollTo(0, 100000);
        Object footer = field(grid, "footer");
        AppHost.waitFor("the empty page two", () -> (Integer) field(orders, "page") == 2
                && ((LoadingFooter) footer).getState() == LoadingFooter.State.TheEnd);
        // The empty page two keeps all ten rows and leaves the flipper on child 1, not on child 2,
        // where aFailedOrderListEndsWithTheHint expects the hint.
        assertEquals(10, rows(orders).size());
        assertEquals(1, ((android.widget.ViewFlipper) orders.findViewById(R.id.view_flipper)).getDisplayedChild());
    }

    /** My orders come back while the server can't be reached: the load ends with the hint, once. */
    @Test
    public void aFailedOrderListEndsWithTheHint() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.signIn("13800000001", "123456");
        ActivityController<MyOrderActivity> orders = myOrders(main);
        // The server is stopped after the first load, so the reload on resume fails and the
        // flipper must end on child 2.
        AppHost.server().stop();
        orders.pause().resume();
        AppHost.waitFor("the hint", () -> ((android.widget.ViewFlipper) orders.get().findViewById(R.id.view_flipper)).getDisplayedChild() == 2);
    }

    /**
     * Builds the request body that YuyuService.getOrderId takes: one order line with the SKU id
     * and the quantity, under orderItemList.
     */
    static Map<String, Object> orderOf(int item, int num) {
        Map<String, Object> line = new HashMap<>();
        line.put("itemSkuId", item);
        line.put("num", num);
        Map<String, Object> map = new HashMap<>();
        map.put("orderItemList", Collections.singletonList(line));
        return map;
    }

    static Order order(int id) {
        // Reads the order as the server holds it, without going through any screen.
        return (Order) YuyuService.getOrderById(id).data;
    }

    static CommodityDetailsActivity openNewProduct(MainActivity main, int index) throws Exception {
        // Switches to the mall tab and waits until the new-products strip holds more than index
        // children. The details screen counts as loaded once its private productBean field is set.
        main.findViewById(R.id.mall_view).performClick();
        AppHost.waitFor("the new products", () -> main.findViewById(R.id.news) != null
                && ((ViewGroup) main.findViewById(R.id.news)).getChildCount() > index);
        ((ViewGroup) main.findViewById(R.id.news)).getChildAt(index).performClick();
        CommodityDetailsActivity details = AppHost.followNextActivity();
        AppHost.waitFor("the product", () -> field(details, "productBean") != null);
        return details;
    }

    static View openPopup(CommodityDetailsActivity details) {
        // On a signed-in details screen, the buy button builds the PopupWindow kept in the private
        // field pop. Tests click inside its content view.
        details.findViewById(R.id.product_buy).performClick();
        return ((PopupWindow) field(details, "pop")).getContentView();
    }

    static SelectPaymentActivity confirm(View pop) throws Exception {
        // Confirm starts SelectPaymentActivity, which followNextActivity creates from the started
        // intent.
        pop.findViewById(R.id.confirm).performClick();
        return AppHost.followNextActivity();
    }

    static ActivityController<MyOrderActivity> myOrders(MainActivity main) throws Exception {
        // The profile tab is opened and its load awaited first, so the order entry is clicked with
        // the account data present.
        main.findViewById(R.id.own_view).performClick();
        AppHost.idleFor(100);
        AppHost.waitFor("the profile", () -> AppConfig.account.dataVo.getUserAdrss() != null);
        main.findViewById(R.id.user_order).performClick();
        Intent intent = AppHost.app().getNextStartedActivity();
        // The list is built from the intent with Robolectric.buildActivity, so the test keeps its
        // controller for pause and resume. The helper returns only after the adapter holds at
        // least one order.
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        Adapter adapter = (Adapter) field(orders.get(), "adapter");
        AppHost.waitFor("the orders", () -> adapter.getCount() > 0);
        return orders;
    }

    /** The order rows of the list: the grid's columns hold one view per order. */
    static List<View> rows(MyOrderActivity orders) {
        // The grid's child 0 is its content, and child 1 of that holds one view per order.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.page_stagger_grid_view)).getChildAt(0)).getChildAt(1);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) rows.add(grid.getChildAt(i));
        return rows;
    }

    static String row(View r) {
        return text(r, R.id.order_number) + " " + text(r, R.id.orderStatus) + " " + text(r, R.id.order_price) + " "
                + text(r, R.id.order_count) + " " + text(r, R.id.orderPlayMoney);
    }

    static String tags(ViewGroup grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tag = grid.getChildAt(i);
            // Tags are joined by single spaces, and a selected tag gets a trailing '*': for
            // example, 'S M* L' when the second of three sizes is chosen.
            sb.append(i == 0 ? "" : " ").append(text(tag, R.id.txt)).append(tag.isSelected() ? "*" : "");
        }
        return sb.toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The found view is cast to TextView, so a missing id throws NullPointerException and a
        // view of another type throws ClassCastException.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's runtime class, not
            // inherited ones. Any reflection failure becomes an AssertionError that fails the
            // test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
