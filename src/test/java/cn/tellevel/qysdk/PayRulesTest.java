/*
 * One test walks pay's refusals in the order the checks apply. First come the missing order, the
 * missing role and the missing role report before login, then the blank and mismatched role ids
 * after a role is reported. Each refusal is read with await("pay:"), and the final accepted call
 * is checked on the role object itself rather than on a reported result.
 */
package cn.tellevel.qysdk;

import static org.junit.Assert.assertEquals;

import cn.tellevel.qysdk.bean.GameRoleBean;

import org.junit.Test;

/**
 * QuYouSdk.pay refuses an order before it reaches the channel, each refusal with its own message;
 * an accepted role gets its blank fields filled.
 */
public class PayRulesTest extends SdkTestBase {

    @Test
    public void payRefusesBadOrdersAndFillsBlankRoleFields() {
        startAndInit(false);
        QuYouSdk sdk = QuYouSdk.getInstance();
        sdk.pay(activity, null, role("r1"));
        // The null-order refusal reports 404 where the others report the game order id.
        assertEquals("pay:fail:404:订单对象为空", await("pay:"));
        sdk.pay(activity, order("G1"), null);
        assertEquals("pay:fail:G1:角色对象为空", await("pay:"));
        sdk.pay(activity, order("G1"), role("r1"));
        assertEquals("pay:fail:G1:未调用角色上报接口", await("pay:"));

        // Login and a role report for r1 are needed before the role-id checks can be reached.
        login(false);
        sdk.setGameRole(activity, role("r1"));
        // Waits for the role report to finish, so the next pay sees r1 as the reported role.
        await("role:");
        sdk.pay(activity, order("G1"), role(""));
        assertEquals("pay:fail:G1:角色ID为空", await("pay:"));
        sdk.pay(activity, order("G1"), role("r2"));
        assertEquals("pay:fail:G1:角色ID不匹配", await("pay:"));

        GameRoleBean accepted = role("r1");
        sdk.pay(activity, order("G1"), accepted);
        // The blank fields of the role passed in are expected to be filled in place with these
        // values.
        assertEquals("-1", accepted.getVipLevel());
        assertEquals("default", accepted.getPartyName());
        assertEquals("10", accepted.getLevel());
    }
}
