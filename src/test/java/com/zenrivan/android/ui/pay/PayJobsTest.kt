/*
 * Exercises buying, paying, renewing, redeeming codes, order history, member points and the
 * contact list, with every test signed in as the default member. Screens are built with
 * Robolectric, and the intents they start are either checked or fed into the next screen. Expected
 * prices and order states are fetched straight from the server using the token the app stored.
 * Payment apps are made to look installed by registering their package names. The paused main
 * looper's clock is advanced with later, so delayed work actually runs. The server's prices
 * divided by 100 give the decimals the screens show.
 */
package com.zenrivan.android.ui.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api.LoginPrefs
import com.shaqcloud.android.wxapi.WXPayEntryActivity
import com.solbelio.android.R
import com.zenrivan.android.ui.contract.ContractIcActivity
import com.zenrivan.android.ui.dialog.PayConfirmDialog
import com.zenrivan.android.ui.exchange.ExchangeHistoryActivity
import com.zenrivan.android.ui.exchange.ExchangeNewActivity
import com.zenrivan.android.ui.main.CloudSupportAppActivity
import com.zenrivan.android.ui.mine.history.HistoryProductListActivity
import com.zenrivan.android.ui.mine.point.MemberPointsActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.TestBackend
import testing.appContext
import testing.pullUp
import testing.signIn
import testing.tap
import testing.waitUntil

/** Issue 7: buying, paying, renewing, redeeming, orders, points and contact, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    /**
     * Every api call is prefixed with this backend's baseUrl.
     */
    private val server = TestBackend.start()

    @Before
    fun setUp() {
        // Each test starts signed in, so api and the screens carry that member's token.
        signIn()
    }

    // ---- helpers ----

    /** The member's own view of the server, with the token the app stored. */
    private fun api(method: String, path: String, body: JSONObject? = null): JSONObject {
        // Paths are written without the app-api/ prefix, which this line adds.
        val b = Request.Builder().url(server.baseUrl() + "app-api/" + path)
            .header("Authorization", "Bearer " + LoginPrefs.getInstance().getToken(appContext))
        // OkHttp's builder defaults to GET, so the method argument takes effect only when a body
        // is given. Each POST here therefore passes at least an empty JSONObject.
        if (body != null) b.method(method, body.toString().toRequestBody("application/json".toMediaType()))
        OkHttpClient().newCall(b.build()).execute().use { return JSONObject(it.body!!.string()) }
    }

    /**
     * Registers a bare package with the shadow package manager, so the app finds that payment app
     * installed.
     */
    private fun installApp(pkg: String) =
        shadowOf(appContext.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(appContext, cls)).setup().get()

    /**
     * Takes the next intent the activity started, or null. Each call consumes one intent.
     */
    private fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    /**
     * Some screens start activities through the application context, and those intents land in the
     * application's queue, not the activity's.
     */
    private fun startedFromApp(): Intent? = shadowOf(appContext as Application).nextStartedActivity

    /** Lets the main looper's clock run on, for work the app posts with a delay. */
    private fun later(ms: Long = 1100) = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A depth-first search over fragments and their child managers. It returns the first fragment
     * of the class whose view has been created, so fragments with no view yet are skipped.
     */
    private fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? {
        for (f in fm.fragments) {
            if (cls.isInstance(f) && f.view != null) return cls.cast(f)
            find(f.childFragmentManager, cls)?.let { return it }
        }
        return null
    }

    /** The main screen on its buy tab, as the bottom tabs open it. */
    private fun buyTab(): AppCompatActivity {
        val activity = start(com.zenrivan.android.core.activity.MainActivity::class.java)
        // Tab 1 is the second bottom tab, the buy page.
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        later(300)
        // The later(100) inside the poll keeps the clock moving while the pager attaches its
        // fragments.
        waitUntil { later(100); find(activity.supportFragmentManager, PayFragment::class.java) != null }
        return activity
    }

    /**
     * Starts the confirm screen for a fixed package: spec 1, price 101, shown at 3.0. The extras
     * lambda runs after these defaults, so it can override or add extras.
     */
    private fun confirmScreen(extras: Intent.() -> Unit = {}): PayConfirmActivity = start(
        PayConfirmActivity::class.java, Intent().apply {
            putExtra("specId", 1L); putExtra("priceId", 101L); putExtra("name", "标准型S1")
            putExtra("duration", "1天"); putExtra("config", "4核、4G、64G、Android 10"); putExtra("price", "3.0")
            extras()
        })

    /**
     * Reads an order's payStatus by trace id. In these tests, 1 is the state just after ordering,
     * and 3 is what the cancel test waits for.
     */
    private fun orderStatus(traceId: String): Int =
        api("GET", "trade/order/detail/$traceId").getJSONObject("data").getInt("payStatus")

    // ---- jobs ----

    @Test
    fun buyTabPicksAStandardPackageAndGoesToConfirm() {
        val activity = buyTab()
        waitUntil { find(activity.supportFragmentManager, PackageItemFragment::class.java) != null }
        val page = find(activity.supportFragmentManager, PackageItemFragment::class.java)!!.requireView()
        // This first page shows how many apps the package supports; tapping that line opens the
        // supported-app list.
        assertEquals("支持2个应用", page.findViewById<TextView>(R.id.tv_support_apps).text.toString())

        page.findViewById<View>(R.id.ll_support).performClick()
        assertEquals(CloudSupportAppActivity::class.java.name, started(activity)!!.component!!.className)

        // Buying before a count is chosen is refused with a toast.
        page.findViewById<View>(R.id.tv_buy_now).tap()
        assertEquals("请先选择购买数量", ShadowToast.getTextOfLatestToast())
        // 30 days, then a count of 2: the total follows each pick, as the server prices it
        val durations = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_package_duration)
        durations.measure(0, 0); durations.layout(0, 0, 1080, 1000)
        // Position 2 of the duration list is taken as the 30-day option; its price id, 103, is
        // checked in the intent below.
        durations.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.rl_duration).performClick()
        // Two taps on add bring the count to the 2 that the intent must carry.
        page.findViewById<View>(R.id.iv_add).tap()
        page.findViewById<View>(R.id.iv_add).tap()
        // The server prices 103 for two phones in hundredths. For example, 1000 becomes 10.0,
        // which is the Double text the screen must show.
        val total = api("GET", "trade/meal-price/cal-final-price?priceId=103&buyNum=2").getLong("data") / 100.0
        // Lets the work the page posts with a delay after the count change run before the total is
        // polled.
        later()
        waitUntil { page.findViewById<TextView>(R.id.tv_total).text.toString() == total.toString() }
        page.findViewById<View>(R.id.tv_buy_now).tap()
        val next = started(activity)!!
        assertEquals(PayConfirmActivity::class.java.name, next.component!!.className)
        assertEquals(1L, next.getLongExtra("specId", 0))
        assertEquals(103L, next.getLongExtra("priceId", 0))
        // The count travels as the string "2" in the number extra.
        assertEquals("2", next.getStringExtra("number"))

        // the confirm page opens with that count and its price
        val confirm = start(PayConfirmActivity::class.java, next)
        // The confirm screen shows the count it received, then fetches its own price.
        assertEquals("2", confirm.text(R.id.et_number))
        waitUntil { confirm.text(R.id.tv_final) == total.toString() }
    }

    @Test
    fun quantityStaysBetweenOneAndAHundred() {
        val activity = buyTab()
        waitUntil { find(activity.supportFragmentManager, PackageItemFragment::class.java) != null }
        val page = find(activity.supportFragmentManager, PackageItemFragment::class.java)!!.requireView()
        val number = page.findViewById<EditText>(R.id.et_number)
        number.setText("100")
        // At 100, add leaves the count unchanged.
        page.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("100", number.text.toString())
        number.setText("0")
        // A typed 0 is dropped, which leaves the field empty.
        assertEquals("", number.text.toString())
        // Deleting the 1 of 10 would leave 0, so the deletion is refused.
        number.setText("10")
        number.text.delete(0, 1)
        assertEquals("10", number.text.toString())
        number.setText("1")
        // At 1, subtract leaves the count unchanged.
        page.findViewById<View>(R.id.iv_subtract).performClick()
        assertEquals("1", number.text.toString())
    }

    @Test
    fun customizedTabBuysACustomizedPackage() {
        val activity = buyTab()
        val pay = find(activity.supportFragmentManager, PayFragment::class.java)!!.requireView()
        pay.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // The tab asks the pager for a smooth scroll, whose animation frames the paused looper never
        // finishes; the pager is settled on the same page without the animation.
        pay.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).setCurrentItem(1, false)
        waitUntil { later(100); find(activity.supportFragmentManager, CustomizedPackageItemFragment::class.java) != null }
        find(activity.supportFragmentManager, CustomizedPackageItemFragment::class.java)!!.requireView()
            .findViewById<View>(R.id.tv_buy_now).performClick()
        val next = started(activity)!!
        assertEquals(PayConfirmActivity::class.java.name, next.component!!.className)
        // Only checks that some price id was passed, since the customized package comes from the
        // server.
        assertTrue(next.getLongExtra("priceId", 0) > 0)
    }

    @Test
    fun confirmPricesOnTheServerAsksForTheAgreementAndAlipayCancelCancelsTheOrder() {
        // With this package installed, the confirm screen pays through Alipay.
        installApp("com.eg.android.AlipayGphone")
        val confirm = confirmScreen()
        // One tap on add gives a count of 1, and the server's final price for it is awaited as
        // 3.0.
        confirm.findViewById<View>(R.id.iv_add).performClick()
        later()
        waitUntil { confirm.text(R.id.tv_final) == "3.0" }

        confirm.findViewById<View>(R.id.tv_pay).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PayConfirmDialog
        // the agreement link shows the buy agreement
        val link = dialog.findViewById<TextView>(R.id.tv_content)
        (link.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java) }[0].onClick(link)
        waitUntil { ShadowDialog.getLatestDialog() is com.zenrivan.android.ui.dialog.PrivacyDialog }
        // Confirming the pay dialog ticks the agreement box and goes on to pay.
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(confirm.findViewById<CheckBox>(R.id.checkBoxAgree).isChecked)

        var result: Intent? = null
        // The loop assigns result while it polls, because the intent appears only after the order
        // has been created.
        waitUntil { result = started(confirm); result != null }
        assertEquals(CloudPayResultActivity::class.java.name, result!!.component!!.className)
        // The payment status reaches the result screen as a string extra; this case expects
        // "6001".
        assertEquals("6001", result!!.getStringExtra("resultStatus"))
        val traceId = result!!.getStringExtra("traceId")!!
        // The order exists and is still at status 1 before the result screen opens.
        assertEquals(1, orderStatus(traceId))

        // Opening the result screen with that status shows failure, and the order moves to 3
        // afterwards.
        val page = start(CloudPayResultActivity::class.java, result!!)
        assertEquals("支付失败", page.text(R.id.tv_status))
        waitUntil { orderStatus(traceId) == 3 } // the order lists read 3 as cancelled
    }

    @Test
    fun discountStepsPickTheStepOfTheCount() {
        // Takes the first spec's price list and picks the first price whose discount step list is
        // present and not empty.
        val steps = api("GET", "trade/phone-spec/buy-home?type=1").getJSONArray("data").getJSONObject(0)
            .getJSONArray("mealPriceList").let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
            .first { it.optJSONArray("discountStepList")?.length() ?: 0 > 0 }
        val step = steps.getJSONArray("discountStepList").getJSONObject(0)
        val confirm = confirmScreen {
            putExtra("priceId", steps.getLong("priceId"))
            // The steps are passed as a JSON string, as the confirm screen reads them.
            putExtra("discountStepList", steps.getJSONArray("discountStepList").toString())
        }
        // A count equal to the first step's startNum falls inside that step.
        confirm.findViewById<EditText>(R.id.et_number).setText(step.getInt("startNum").toString())
        // The server computes the expected price with that step's id.
        val expected = api("GET", "trade/meal-price/cal-final-price?priceId=${steps.getLong("priceId")}&buyNum=${step.getInt("startNum")}&stepId=${step.getLong("id")}")
            .getLong("data") / 100.0
        later()
        waitUntil { confirm.text(R.id.tv_final) == expected.toString() }
    }

    @Test
    fun alipayPaidShowsSuccessAndKeepsTheOrder() {
        // Creates a pending order directly on the server; finalPrice 300 is 3.0 after division by
        // 100.
        val traceId = api("POST", "trade/pay/ali-pay-app", JSONObject().put("specId", 1).put("priceId", 101)
            .put("finalPrice", 300).put("actualBuyNum", 1).put("activationType", 1).put("clientChannel", "Android").put("versionCode", 1))
            .getJSONObject("data").getString("outTradeNo")
        // The result screen is started by hand with status "9000". It must show success and leave
        // the order at 1.
        val page = start(CloudPayResultActivity::class.java, Intent().putExtra("resultStatus", "9000")
            .putExtra("traceId", traceId).putExtra("amount", "3.0").putExtra("activationType", 1))
        assertEquals("支付成功", page.text(R.id.tv_status))
        assertEquals(1, orderStatus(traceId))
    }

    @Test
    fun wechatCancelComesBackThroughTheEntryActivity() {
        installApp("com.tencent.mm")
        val confirm = confirmScreen()
        confirm.findViewById<View>(R.id.iv_add).performClick()
        // Selects the WeChat row; tap is the click helper from testing.
        confirm.findViewById<View>(R.id.layout_wx).tap()
        // Ticks the agreement box directly, so no agreement dialog appears on pay.
        confirm.findViewById<CheckBox>(R.id.checkBoxAgree).isChecked = true
        later()
        waitUntil { confirm.text(R.id.tv_final) == "3.0" }
        confirm.findViewById<View>(R.id.tv_pay).performClick()

        var answer: Intent? = null
        // The WeChat answer arrives through the application context, so the app-level queue is
        // polled.
        waitUntil { answer = startedFromApp(); answer != null }
        assertEquals(WXPayEntryActivity::class.java.name, answer!!.component!!.className)
        val entry = start(WXPayEntryActivity::class.java, answer!!)
        // The entry activity finishes as soon as it has passed the result on.
        assertTrue(entry.isFinishing)
        // The result screen may be started from either context, so both queues are tried.
        val result = startedFromApp() ?: started(entry)!!
        assertEquals(WxPayResultActivity::class.java.name, result.component!!.className)
        assertEquals("-2", result.getStringExtra("resultStatus"))
        val traceId = result.getStringExtra("traceId")!!
        val page = start(WxPayResultActivity::class.java, result)
        assertEquals("支付失败", page.text(R.id.tv_status))
        // The order only has to leave status 1; the later status is not asserted.
        waitUntil { orderStatus(traceId) != 1 }
    }

    @Test
    fun renewPreselectsThePhonePricesItAndPaysAsARenewal() {
        installApp("com.eg.android.AlipayGphone")
        // Lists the member's renewable phones for spec 1. The first phone's id is passed in so
        // that the screen preselects it.
        val phones = api("GET", "trade/order/renew/phones/1").getJSONArray("data")
        val phoneId = phones.getJSONObject(0).getString("phoneId").toLong()
        val screen = start(CloudRenewActivity::class.java, Intent().putExtra("specId", "1")
            .putExtra("phoneId", phoneId).putExtra("specType", 1))
        waitUntil { later(100); find(screen.supportFragmentManager, RenewItemFragment::class.java) != null }
        val page = find(screen.supportFragmentManager, RenewItemFragment::class.java)!!.requireView()
        later()
        // The expected amount is the server price for price 101 and one phone.
        val price = api("GET", "trade/meal-price/cal-final-price?priceId=101&buyNum=1").getLong("data") / 100.0
        waitUntil { page.findViewById<TextView>(R.id.tv_amount).text.toString() == price.toString() }

        page.findViewById<View>(R.id.rl_select_cloud).tap()
        later(300)
        val chooser = find(screen.supportFragmentManager, com.zenrivan.android.ui.dialog.CloudChooseDialog::class.java)!!
        val list = chooser.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cloud_list)
        // The chooser must list every renewable phone the server returned.
        waitUntil { later(100); list.adapter?.itemCount == phones.length() }

        page.findViewById<CheckBox>(R.id.checkBoxAgree).isChecked = true
        page.findViewById<View>(R.id.tv_pay).performClick()
        var result: Intent? = null
        waitUntil { result = started(screen); result != null }
        assertEquals(CloudPayResultActivity::class.java.name, result!!.component!!.className)
        // A renewal carries activationType 2, both in the result intent and in the stored order.
        assertEquals(2, result!!.getIntExtra("activationType", 0))
        val order = api("GET", "trade/order/detail/${result!!.getStringExtra("traceId")}").getJSONObject("data")
        assertEquals(2, order.getInt("activationType"))
    }

    @Test
    fun theRenewScreenOutlivesARotationAndLeavingItEarlyIsSafe() {
        val intent = Intent(appContext, CloudRenewActivity::class.java).putExtra("specId", "1").putExtra("specType", 1)
        val controller = Robolectric.buildActivity(CloudRenewActivity::class.java, intent).setup()
        waitUntil { later(100); find(controller.get().supportFragmentManager, RenewItemFragment::class.java) != null }
        // recreate destroys and rebuilds the activity as a rotation does, restoring its fragments
        // from saved state.
        val screen = controller.recreate().get()
        // The restored tab page is the one shown, and its packages come back.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is CloudRenewFragment })
        // The restored tab page is attached to the window, not just present in the manager.
        waitUntil { later(100); screen.supportFragmentManager.fragments.any { it is RenewItemFragment && it.view?.isAttachedToWindow == true } }

        // Gone before the packages arrive.
        Robolectric.buildActivity(CloudRenewActivity::class.java, intent).setup().pause().stop().destroy()
        // The real sleep lets the request return. later then runs whatever it posted for the
        // destroyed screen, and the test passes if nothing throws.
        Thread.sleep(500)
        later()
    }

    @Test
    fun redeemNewPhonesOneCodeALine() {
        // Counts the member's phones before redeeming, over a single page of 100.
        val phonesBefore = api("POST", "trade/phone/app-page?pageNum=1&pageSize=100", JSONObject()
            .put("memberId", LoginPrefs.getInstance().getMemberId(appContext)).put("pageNo", 1).put("pageSize", 100))
            .getJSONObject("data").getInt("total")
        val entry = start(com.zenrivan.android.ui.exchange.ExchangeCodeActivity::class.java)
        entry.findViewById<View>(R.id.rl_exchange_new).tap()
        val screen = start(ExchangeNewActivity::class.java, started(entry)!!)
        // Two codes separated by a blank line and followed by a trailing newline; two phones are
        // expected, so the blank lines must not count as codes.
        screen.findViewById<EditText>(R.id.et_code).setText("RDM1A2B3C4D5\n\nRDM2E6F7G8H9\n")
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        // A successful redemption clears the input.
        assertEquals("", screen.findViewById<EditText>(R.id.et_code).text.toString())
        val phonesAfter = api("POST", "trade/phone/app-page?pageNum=1&pageSize=100", JSONObject()
            .put("memberId", LoginPrefs.getInstance().getMemberId(appContext)).put("pageNo", 1).put("pageSize", 100))
            .getJSONObject("data").getInt("total")
        // Each code adds one phone.
        assertEquals(phonesBefore + 2, phonesAfter)

        // Lets 1.1 seconds of real time pass before the same code is submitted again.
        Thread.sleep(1100)
        screen.findViewById<EditText>(R.id.et_code).setText("RDM1A2B3C4D5")
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != "兑换成功" }
        // A code that has already been used fails, and the input keeps it.
        assertEquals("RDM1A2B3C4D5", screen.findViewById<EditText>(R.id.et_code).text.toString())
    }

    @Test
    fun redeemCodesRenewOwnPhonesOnlyWhenTheCountsMatch() {
        // Two codes joined by a newline, passed as the exchange extra.
        val codes = "RDM1A2B3C4D5\nRDM2E6F7G8H9"
        val controller = Robolectric.buildActivity(com.zenrivan.android.ui.exchange.ExchangeActivity::class.java,
            Intent(appContext, com.zenrivan.android.ui.exchange.ExchangeActivity::class.java).putExtra("type", 0).putExtra("exchange", codes)).setup()
        val exchange = controller.get()
        // The screen counts one phone per code, shown as 2台.
        waitUntil { exchange.text(R.id.tv_num) == "2台" }
        exchange.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming before any phone is chosen is refused.
        assertEquals("续费云机数量不能小于可兑换云机数量", ShadowToast.getTextOfLatestToast())

        exchange.findViewById<View>(R.id.tv_add_cloud_exchange).performClick()
        val pick = started(exchange)!!
        // The chooser is told through the size extra how many phones to pick.
        assertEquals(2, pick.getIntExtra("size", 0))
        val chooser = start(com.zenrivan.android.ui.exchange.ExchangeSelectCloudListActivity::class.java, pick)
        val list = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        chooser.findViewById<View>(R.id.tv_select_all).performClick()
        chooser.findViewById<View>(R.id.tv_confirm).performClick()
        // The chooser hands its picks back through the static ExchangeActivity.dataList, not
        // through a result intent.
        val chosen = com.zenrivan.android.ui.exchange.ExchangeActivity.dataList.map { it.phoneId }
        // Select-all picks at most the size limit, and fewer when the member owns fewer phones.
        assertEquals(minOf(2, list.adapter!!.itemCount), chosen.size)
        // Pausing and resuming makes the exchange screen refresh while the picks are in dataList.
        controller.pause().resume()
        // With only one phone picked, the count is raised by hand before confirming.
        if (chosen.size == 1) exchange.findViewById<View>(R.id.tv_add_count).tap()

        exchange.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "兑换成功" }
        val used = api("GET", "trade/redeem-code/app-page?memberId=${LoginPrefs.getInstance().getMemberId(appContext)}&pageNo=1&pageSize=20")
            .getJSONObject("data").getJSONArray("list").let { l -> (0 until l.length()).map { l.getJSONObject(it) } }
            .filter { it.getString("redeemCode") in codes.split("\n") }
        // Every submitted code is marked with status 1 on the server afterwards.
        assertTrue(used.all { it.getInt("status") == 1 })
    }

    @Test
    fun redeemHistoryCountsAllCodesAndLoadsTheNextPage() {
        val total = api("GET", "trade/redeem-code/app-page?memberId=${LoginPrefs.getInstance().getMemberId(appContext)}&pageNo=1&pageSize=10")
            .getJSONObject("data").getInt("total")
        val codes = start(ExchangeNewActivity::class.java)
        codes.findViewById<View>(R.id.tv_history).performClick()
        val screen = start(ExchangeHistoryActivity::class.java, started(codes)!!)
        // The total label counts every code on the server, not only the loaded page.
        waitUntil { screen.text(R.id.tv_total) == "共 $total 条记录" }
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The first load holds 10 rows, one page.
        assertEquals(10, list.adapter!!.itemCount)
        list.scrollToPosition(9)
        // Scrolls to the last row and pulls up to load the next page, after which every code is
        // listed.
        pullUp(screen.findViewById(R.id.refresh_layout))
        waitUntil { list.adapter!!.itemCount == total }
    }

    @Test
    fun orderHistoryOpensTheDetailOfAnOrder() {
        val screen = start(HistoryProductListActivity::class.java)
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        waitUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // the seed's cancelled renewal shows as cancelled
        assertTrue((0 until list.adapter!!.itemCount).any {
            // The row label for the seeded cancelled order is 支付取消.
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_pay_state).text == "支付取消" })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var detail: Intent? = null
        waitUntil { detail = started(screen); detail != null }
        assertEquals(PayDetailActivity::class.java.name, detail!!.component!!.className)
    }

    @Test
    fun pendingOrderCanBePaidWhileTheCountdownRuns() {
        installApp("com.eg.android.AlipayGphone")
        val traceId = api("POST", "trade/pay/ali-pay-app", JSONObject().put("specId", 1).put("priceId", 101)
            .put("finalPrice", 300).put("actualBuyNum", 1).put("activationType", 1).put("clientChannel", "Android").put("versionCode", 1))
            .getJSONObject("data").getString("outTradeNo")
        val order = api("GET", "trade/order/detail/$traceId").getJSONObject("data")
        // The detail screen gets the order as JSON together with a pending status of 1.
        val screen = start(PayDetailActivity::class.java, Intent().putExtra("newPayStatus", 1)
            .putExtra("preOrderItem", order.toString()))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvCountdown).visibility)
        // After one second of clock time, the countdown text offers to continue paying.
        later(1000)
        assertTrue(screen.text(R.id.tvCountdown).contains("继续支付"))
        screen.findViewById<View>(R.id.tvCountdown).performClick()
        // The tap starts the payment again, and its outcome is the toast awaited here.
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付取消" }
    }

    @Test
    fun pendingOrderExpiresWhenTheCountdownEnds() {
        val traceId = api("POST", "trade/pay/ali-pay-app", JSONObject().put("specId", 1).put("priceId", 101)
            .put("finalPrice", 300).put("actualBuyNum", 1).put("activationType", 1).put("clientChannel", "Android").put("versionCode", 1))
            .getJSONObject("data").getString("outTradeNo")
        // remainSeconds is cut to 2, so the countdown ends within the 3 seconds advanced below.
        val order = api("GET", "trade/order/detail/$traceId").getJSONObject("data").put("remainSeconds", 2)
        val screen = start(PayDetailActivity::class.java, Intent().putExtra("newPayStatus", 1)
            .putExtra("preOrderItem", order.toString()))
        later(3000)
        assertEquals("订单失效，请重新下单", screen.text(R.id.tvCountdown))
        screen.findViewById<View>(R.id.tvCountdown).performClick()
        // Once expired, tapping the countdown starts nothing.
        assertEquals(null, started(screen))
    }

    @Test
    fun memberPointsListTheChanges() {
        val total = api("GET", "member/integral/page?pageNo=1&pageSize=10").getJSONObject("data").getInt("total")
        val screen = start(MemberPointsActivity::class.java, Intent().putExtra("integralTotal", 120))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Waits until the adapter holds every record the server counts.
        waitUntil { list.adapter?.itemCount == total }
        // gains show as gains, deductions as deductions
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val points = (0 until total).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_points).text.toString() }
        // The seeded records appear in this order, with deductions shown with a minus sign and
        // gains with a plus sign.
        assertEquals(listOf("-30积分", "+50积分", "+100积分"), points)
        // A rotation rebuilds the screen with its list.
        Robolectric.buildActivity(MemberPointsActivity::class.java, Intent().putExtra("integralTotal", 120)).setup().recreate()
    }

    @Test
    fun contactShowsTheCustomerServices() {
        val screen = start(ContractIcActivity::class.java, Intent().putExtra("isBigCustomer", true))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contract_recycler)
        // Only checks that the list fills from the server.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }
}
