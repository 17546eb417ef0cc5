/*
 * Processes the replies to trade login requests on an Android Handler, reading and writing the
 * fields of the LoginActivity it is built with. A successful reply is either passed by function id
 * to a LoginActivity method or UI runnable, or parsed as a securities, futures or margin login
 * packet chosen by the configured login type. A valid packet becomes a TradeSession registered
 * with the trade manager, the remember-me settings are saved, and a safety or alert dialog may
 * appear before navigateAfterLogin routes to the next page. The activity's resultHandled flag
 * admits one accepted login reply at a time, and expectedEventId filters replies from earlier
 * attempts. Multi-account logins chain through this handler one account per reply, and failed
 * replies are posted to error runnables on the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.framework.ActivityRouter;
import com.wellebex.winner.application.framework.AppStateManager;
import com.wellebex.winner.application.hsactivity.message.MessageHelper;
import com.wellebex.winner.data.cache.UserDataCache;
import com.wellebex.winner.model.TradeSession;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.GoldenIdeaFileLoader;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.quoteformat.StringUtils;
import com.wellebex.winner.util.DbHelper;
import com.wellebex.winner.util.TradeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the responses to the trade login requests sent by {@link LoginActivity}.
 */
class LoginResultHandler extends Handler {
    /**
     * The activity whose widgets and fields this handler reads and writes directly: the
     * resultHandled gate, expectedEventId, the parsed login packets, errorMessage, and the
     * marginTrade and optionTrade flags that navigateAfterLogin later uses to pick a page.
     */
    final LoginActivity loginActivity;

    /**
     * Uses the no-argument Handler constructor, so messages are delivered on the Looper of the
     * thread that creates this handler. The direct view and dialog calls in handleMessage need
     * that thread to be the UI thread, while some branches still post explicitly with
     * runOnUiThread.
     */
    LoginResultHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every message sent here must carry an INetworkEvent in obj; any other object fails this
        // cast before any branch runs.
        INetworkEvent iNetworkEvent = (INetworkEvent) message.obj;
        // Both progress indicators are closed before any branch, so every reply ends the waiting
        // state, including failures and replies later dropped as stale.
        this.loginActivity.dismissLoading();
        this.loginActivity.progressDialog.dismiss();
        // A return code of 0 enters the success handling below. Any other code skips it, is routed
        // to one of the error runnables at the end of this method, and leaves resultHandled as it
        // was.
        if (iNetworkEvent.getReturnCode() == 0) {
            if (iNetworkEvent.getFunctionId() != 6200) {
                this.loginActivity.dismissLoading();
                this.loginActivity.progressDialog.dismiss();
            }
            // Once a login response has been accepted this flag stays set, so later responses are
            // ignored until it is cleared again by navigateAfterLogin, by the multi-account
            // chain below or by a new login.
            if (!this.loginActivity.resultHandled) {
                // Auto-login replies are handed off before the function-id dispatch and before
                // resultHandled is set, so the activity decides that outcome itself.
                if (this.loginActivity.autoLogin && iNetworkEvent.getFunctionId() == 20056) {
                    this.loginActivity.handleAutoLoginResult(iNetworkEvent);
                    return;
                }
                // Only stores the client id from the user-info reply; there is no return, so the
                // event goes on through the checks below. navigateAfterLogin clears resultHandled
                // and then passes this handler to RequestAPI.queryUserInfo, so a reply sent back
                // to this handler is not blocked by the gate.
                if (iNetworkEvent.getFunctionId() == RequestAPI.FUNCTION_USER_INFO) {
                    TablePacket tablePacket = new TablePacket(iNetworkEvent.getMessageBody());
                    WinnerApplication.getInstance().getTradeManager().getUserInfo().setClientId(tablePacket.getInfoByParam("client_id"));
                }
                // These function ids are delegated whole: the first four to LoginActivity methods
                // on the current thread, the last three to runnables posted with runOnUiThread.
                // Each returns at once, so none of them is checked against expectedEventId or sets
                // resultHandled here.
                if (iNetworkEvent.getFunctionId() == 65040) {
                    this.loginActivity.handle65040Result(iNetworkEvent);
                    return;
                } else if (iNetworkEvent.getFunctionId() == 28009) {
                    this.loginActivity.handle28009Result(iNetworkEvent);
                    return;
                } else if (iNetworkEvent.getFunctionId() == 28363) {
                    this.loginActivity.handle28363Result(iNetworkEvent);
                    return;
                } else if (iNetworkEvent.getFunctionId() == 6200) {
                    this.loginActivity.handle6200Result(iNetworkEvent);
                    return;
                } else if (iNetworkEvent.getFunctionId() == 710107) {
                    this.loginActivity.runOnUiThread(new Function710107ResultRunnable(this, iNetworkEvent));
                    return;
                } else if (iNetworkEvent.getFunctionId() == 710116) {
                    this.loginActivity.runOnUiThread(new Function710116ResultRunnable(this, iNetworkEvent));
                    return;
                } else if (710117 == iNetworkEvent.getFunctionId()) {
                    this.loginActivity.runOnUiThread(new Function710117ResultRunnable(this, iNetworkEvent));
                    return;
                } else {
                    // A late reply to an earlier login attempt is dropped before it can set
                    // resultHandled, so the current attempt's reply is still taken.
                    if (iNetworkEvent.getEventId() != this.loginActivity.expectedEventId && iNetworkEvent.getEventId() != 0) {
                        return;
                    }
                    String errorInfo;
                    // The packet class comes from the configured login type together with the
                    // function id: type 1 or 4 with 200 or 28017 reads a SecuLoginPacket, type 2
                    // with 28017 a FutsLoginPacket, type 3 with 200 a MarginLoginPacket. Any other
                    // pairing, such as type 2 with 200, returns at the last else-if and leaves
                    // resultHandled false.
                    if ((1 == this.loginActivity.loginConfig.getType() || 4 == this.loginActivity.loginConfig.getType()) && (iNetworkEvent.getFunctionId() == 200 || iNetworkEvent.getFunctionId() == 28017)) {
                        this.loginActivity.secuLoginPacket = new SecuLoginPacket(iNetworkEvent.getMessageBody());
                        // userInfoValue is read with the activity's infoParamKey before the error
                        // check, so it is stored even when the login failed.
                        this.loginActivity.userInfoValue = this.loginActivity.secuLoginPacket.getInfoByParam(this.loginActivity.infoParamKey);
                        // The gate closes as soon as a matching packet is parsed, before it is
                        // known whether the login succeeded, so a failed login also keeps later
                        // replies out until the flag is cleared again.
                        this.loginActivity.resultHandled = true;
                        // An error number of exactly "0" leaves errorMessage null; any other value
                        // stores the counter's error text.
                        if (this.loginActivity.secuLoginPacket.getErrorNo().equals("0")) {
                            errorInfo = null;
                        } else {
                            errorInfo = this.loginActivity.secuLoginPacket.getErrorInfo();
                        }
                        this.loginActivity.errorMessage = errorInfo;
                    } else if (2 == this.loginActivity.loginConfig.getType() && iNetworkEvent.getFunctionId() == 28017) {
                        this.loginActivity.futsLoginPacket = new FutsLoginPacket(iNetworkEvent.getMessageBody());
                        this.loginActivity.userInfoValue = this.loginActivity.futsLoginPacket.getInfoByParam(this.loginActivity.infoParamKey);
                        this.loginActivity.resultHandled = true;
                        if (this.loginActivity.futsLoginPacket.getErrorNo().equals("0")) {
                            errorInfo = null;
                        } else {
                            errorInfo = this.loginActivity.futsLoginPacket.getErrorInfo();
                        }
                        this.loginActivity.errorMessage = errorInfo;
                    } else if (3 != this.loginActivity.loginConfig.getType() || iNetworkEvent.getFunctionId() != 200) {
                        return;
                    } else {
                        this.loginActivity.marginLoginPacket = new MarginLoginPacket(iNetworkEvent.getMessageBody());
                        this.loginActivity.userInfoValue = this.loginActivity.marginLoginPacket.getInfoByParam(this.loginActivity.infoParamKey);
                        this.loginActivity.resultHandled = true;
                        if (this.loginActivity.marginLoginPacket.getErrorNo().equals("0")) {
                            errorInfo = null;
                        } else {
                            errorInfo = this.loginActivity.marginLoginPacket.getErrorInfo();
                        }
                        this.loginActivity.errorMessage = errorInfo;
                    }
                    // Success or failure is decided from the errorMessage text, not from the error
                    // number, so a non-zero error number that comes with empty error text
                    // continues down the success path.
                    if (!StringUtils.isEmpty(this.loginActivity.errorMessage)) {
                        this.loginActivity.runOnUiThread(new LoginErrorRunnable(this, iNetworkEvent));
                    } else if (!this.loginActivity.isFinishing()) {
                        this.loginActivity.resultHandled = true;
                        Map<String, String> properties = new HashMap<>();
                        String initDate = null;
                        String alertInfo;
                        String loginTime;
                        String fundAccount;
                        String branchNo;
                        String userParam2;
                        String userParam1;
                        String assetType;
                        String validFlag;
                        String corpRiskLevelName;
                        String corpRiskLevel;
                        String corpEndDate;
                        String loginClientId;
                        String loginSessionNo;
                        String clientRights;
                        String userParam3;
                        // Repeats the three-way packet selection to read the success fields from
                        // the packet parsed above. Only the securities and margin packets supply
                        // the user params, and only the securities packet supplies the corp risk,
                        // validity and client-rights fields; the other branches set those to null.
                        if ((1 == this.loginActivity.loginConfig.getType() || 4 == this.loginActivity.loginConfig.getType()) && (iNetworkEvent.getFunctionId() == 200 || iNetworkEvent.getFunctionId() == 28017)) {
                            fundAccount = this.loginActivity.secuLoginPacket.getFundAccount();
                            // A blank fund account ends the login after a message. resultHandled
                            // is already set, so later login replies are ignored until it is
                            // cleared.
                            if (fundAccount == null || fundAccount.trim().length() <= 0) {
                                this.loginActivity.showMessage("柜台没有返回资金账号！");
                                return;
                            }
                            branchNo = this.loginActivity.secuLoginPacket.getBranchNo();
                            // When the counter returns no branch number, the branch chosen in the
                            // spinner is used: position 2 reads getBranches()[1][2], and with no
                            // selection (position -1) the branch stays null.
                            if (branchNo == null || branchNo.trim().length() <= 0) {
                                int branchPosition = this.loginActivity.branchNoSpinner.getSelectedItemPosition();
                                if (branchPosition != -1) {
                                    branchNo = this.loginActivity.loginConfig.getBranches()[1][branchPosition];
                                } else {
                                    branchNo = null;
                                }
                            }
                            loginSessionNo = this.loginActivity.secuLoginPacket.getSessionNo();
                            properties.put("SessionNo", loginSessionNo);
                            String userCode = this.loginActivity.secuLoginPacket.getUserCode();
                            if (!StringUtils.isEmpty(userCode)) {
                                properties.put("UserCode", userCode);
                            }
                            String clientId = this.loginActivity.secuLoginPacket.getClientId();
                            // A blank client id becomes null, so the session gets null rather than
                            // whitespace.
                            loginClientId = clientId == null || clientId.trim().length() <= 0 ? null : clientId;
                            userParam1 = this.loginActivity.secuLoginPacket.getUserParam1();
                            userParam2 = this.loginActivity.secuLoginPacket.getUserParam2();
                            userParam3 = this.loginActivity.secuLoginPacket.getUserParam3();
                            alertInfo = this.loginActivity.secuLoginPacket.getAlertInfo();
                            // The combined date and time is also what the safety dialog later
                            // shows as the last login time.
                            loginTime = TradeHelper.formatLoginTime(this.loginActivity.secuLoginPacket.getLoginDate(), this.loginActivity.secuLoginPacket.getLoginTime());
                            corpEndDate = this.loginActivity.secuLoginPacket.getCorpEndDate();
                            corpRiskLevel = this.loginActivity.secuLoginPacket.getCorpRiskLevel();
                            corpRiskLevelName = this.loginActivity.secuLoginPacket.getCorpRisklevelName();
                            validFlag = this.loginActivity.secuLoginPacket.getValidFlag();
                            assetType = this.loginActivity.secuLoginPacket.getAssetType();
                            clientRights = this.loginActivity.secuLoginPacket.getClientRights();
                        } else if (2 == this.loginActivity.loginConfig.getType() && iNetworkEvent.getFunctionId() == 28017) {
                            fundAccount = this.loginActivity.futsLoginPacket.getFundAccount();
                            if (fundAccount == null || fundAccount.trim().length() <= 0) {
                                // The futures path uses a toast where the other two types call
                                // showMessage; in all three cases nothing else is stored.
                                StringUtils.showToast("柜台没有返回资金账号！");
                                return;
                            }
                            branchNo = this.loginActivity.futsLoginPacket.getBranchNo();
                            if (branchNo == null || branchNo.trim().length() <= 0) {
                                int branchPosition = this.loginActivity.branchNoSpinner.getSelectedItemPosition();
                                if (branchPosition != -1) {
                                    branchNo = this.loginActivity.loginConfig.getBranches()[1][branchPosition];
                                } else {
                                    branchNo = null;
                                }
                            }
                            initDate = this.loginActivity.futsLoginPacket.getInitDate();
                            String sessionNo = this.loginActivity.futsLoginPacket.getSessionNo();
                            if (!StringUtils.isEmpty(sessionNo)) {
                                properties.put("SessionNo", sessionNo);
                            }
                            String userData = this.loginActivity.futsLoginPacket.getUserData();
                            if (!StringUtils.isEmpty(userData)) {
                                properties.put("UserCode", userData);
                            }
                            // The futures client id goes only into the properties map under
                            // client_id; the session's own client id is left null for this type.
                            String clientId = this.loginActivity.futsLoginPacket.getClientId();
                            if (clientId != null && clientId.trim().length() > 0) {
                                properties.put("client_id", clientId);
                            }
                            alertInfo = this.loginActivity.futsLoginPacket.getAlertInfo();
                            loginTime = TradeHelper.formatLoginTime(this.loginActivity.futsLoginPacket.getLoginDate(), this.loginActivity.futsLoginPacket.getLoginTime());
                            userParam1 = null;
                            validFlag = null;
                            corpRiskLevel = null;
                            loginClientId = null;
                            userParam3 = null;
                            corpEndDate = null;
                            clientRights = null;
                            // Keeps the futures session number so that the later SessionNo put
                            // writes the same value back.
                            loginSessionNo = sessionNo;
                            userParam2 = null;
                            assetType = null;
                            corpRiskLevelName = null;
                        } else if (3 == this.loginActivity.loginConfig.getType() && iNetworkEvent.getFunctionId() == 200) {
                            fundAccount = this.loginActivity.marginLoginPacket.getFundAccount();
                            if (fundAccount == null || fundAccount.trim().length() <= 0) {
                                this.loginActivity.showMessage("柜台没有返回资金账号！");
                                return;
                            }
                            branchNo = this.loginActivity.marginLoginPacket.getBranchNo();
                            if (branchNo == null || branchNo.trim().length() <= 0) {
                                int branchPosition = this.loginActivity.branchNoSpinner.getSelectedItemPosition();
                                if (branchPosition != -1) {
                                    branchNo = this.loginActivity.loginConfig.getBranches()[1][branchPosition];
                                } else {
                                    branchNo = null;
                                }
                            }
                            String sessionNo = this.loginActivity.marginLoginPacket.getSessionNo();
                            if (!StringUtils.isEmpty(sessionNo)) {
                                properties.put("SessionNo", sessionNo);
                            }
                            String userCode = this.loginActivity.marginLoginPacket.getUserCode();
                            if (!StringUtils.isEmpty(userCode)) {
                                properties.put("UserCode", userCode);
                            }
                            String clientId = this.loginActivity.marginLoginPacket.getClientId();
                            loginClientId = clientId != null && clientId.trim().length() > 0 ? clientId : null;
                            initDate = this.loginActivity.marginLoginPacket.getInitDate();
                            alertInfo = this.loginActivity.marginLoginPacket.getInfoByParam("alert_info");
                            loginTime = TradeHelper.formatLoginTime(this.loginActivity.marginLoginPacket.getLoginDate(), this.loginActivity.marginLoginPacket.getLoginTime());
                            assetType = this.loginActivity.marginLoginPacket.getAssetType();
                            userParam1 = this.loginActivity.marginLoginPacket.getUserParam1();
                            userParam2 = this.loginActivity.marginLoginPacket.getUserParam2();
                            userParam3 = this.loginActivity.marginLoginPacket.getUserParam3();
                            loginSessionNo = this.loginActivity.marginLoginPacket.getSessionNo();
                            validFlag = null;
                            corpRiskLevel = null;
                            corpRiskLevelName = null;
                            corpEndDate = null;
                            clientRights = null;
                        } else {
                            fundAccount = null;
                            branchNo = null;
                            alertInfo = null;
                            clientRights = null;
                            loginSessionNo = null;
                            userParam2 = null;
                            assetType = null;
                            corpRiskLevelName = null;
                            corpEndDate = null;
                            loginTime = null;
                            userParam3 = null;
                            userParam1 = null;
                            validFlag = null;
                            corpRiskLevel = null;
                            loginClientId = null;
                        }
                        // The account-type spinner position indexes getAccountContentTypes(), so
                        // the spinner and that list must stay in the same order. Example: position
                        // 1 stores the second entry's inputContent and contentType.
                        int selectedItemPosition = this.loginActivity.accountTypeSpinner.getSelectedItemPosition();
                        properties.put("input_content", this.loginActivity.loginConfig.getAccountContentTypes().get(selectedItemPosition).inputContent);
                        properties.put("content_type", this.loginActivity.loginConfig.getAccountContentTypes().get(selectedItemPosition).contentType);
                        // HashMap accepts null values, so fields a packet type does not supply are
                        // stored as explicit null entries.
                        properties.put("init_date", initDate);
                        properties.put("corp_end_date", corpEndDate);
                        properties.put("corp_risk_level", corpRiskLevel);
                        properties.put("corp_risklevel_name", corpRiskLevelName);
                        properties.put("corp_valid_flag", validFlag);
                        properties.put("UserParam1", userParam1);
                        properties.put("UserParam2", userParam2);
                        properties.put("UserParam3", userParam3);
                        // This put overwrites any SessionNo stored in the branches above. In each
                        // packet branch loginSessionNo is that packet's session number, so the
                        // value only differs when it is blank: then it is stored anyway, whereas
                        // the futures and margin branches had skipped it.
                        properties.put("SessionNo", loginSessionNo);
                        String entrustSafety;
                        // The entrust safety value comes from the list entry at the spinner's
                        // position; an empty list gives "0".
                        if (this.loginActivity.entrustSafetyList.size() > 0) {
                            entrustSafety = this.loginActivity.entrustSafetyList.get(this.loginActivity.entrustSafetySpinner.getSelectedItemPosition()).getValue();
                        } else {
                            entrustSafety = "0";
                        }
                        properties.put("entrust_safety", entrustSafety);
                        properties.put("client_rights", clientRights);
                        // The session combines counter fields with what the user typed: account
                        // and password come from the edit texts, and the one branch number serves
                        // as both branch and operating branch.
                        TradeSession session = new TradeSession();
                        session.setProperties(properties);
                        session.setFundAccount(fundAccount);
                        session.setBranchNo(branchNo);
                        session.setOpBranchNo(branchNo);
                        session.setLoginTime(loginTime);
                        session.setClientId(loginClientId);
                        session.setAccount(this.loginActivity.accountEditText.getText().toString());
                        session.setPassword(this.loginActivity.passwordEditText.getText().toString());
                        TradeType tradeType = this.loginActivity.loginConfig.getTradeType();
                        // A non-empty asset type rewrites the config's TradeType and marginTrade:
                        // "0" with optionTrade gives type 4 named "个股期权", "0" otherwise type 1
                        // "普通交易", "1" type 3 "融资融券". Any other value, or an empty one, leaves both
                        // untouched.
                        if (!StringUtils.isEmpty(assetType)) {
                            if ("0".equals(assetType) && this.loginActivity.optionTrade) {
                                this.loginActivity.marginTrade = false;
                                tradeType.setName("个股期权");
                                tradeType.setType(4);
                            } else if ("0".equals(assetType)) {
                                this.loginActivity.marginTrade = false;
                                tradeType.setName("普通交易");
                                tradeType.setType(1);
                            } else if ("1".equals(assetType)) {
                                this.loginActivity.marginTrade = true;
                                tradeType.setName("融资融券");
                                tradeType.setType(3);
                            }
                        }
                        session.setTradeType(tradeType);
                        session.setExtraInfo(this.loginActivity.getLoginExtraInfo());
                        session.setExtraData(this.loginActivity.getLoginExtraData());
                        // The session is registered before the margin-session and multi-account
                        // steps, so the session count checked below already includes it.
                        WinnerApplication.getInstance().getTradeManager().addSession(session, true);
                        // Any setting other than 0 or 4 attaches a new, empty margin session to
                        // the user info.
                        int marginGuaranteeSubmit = WinnerApplication.getInstance().getConfig().getInt("margin_guarantee_submit");
                        if (marginGuaranteeSubmit != 0 && marginGuaranteeSubmit != 4) {
                            WinnerApplication.getInstance().getTradeManager().getUserInfo().setMarginSession(new TradeSession());
                        }
                        TradeHelper.setTradeListener(null);
                        // Accounts are logged in one at a time, and the event's sender id is the
                        // index just finished. With three accounts, sender 0 starts account 1 and
                        // sender 1 starts account 2, each time reopening the gate; sender 2 ends
                        // the chain and falls through to the checks below.
                        if (this.loginActivity.multiAccountMode) {
                            int senderId = iNetworkEvent.getSenderId();
                            if (this.loginActivity.multiAccountMode && this.loginActivity.accountList != null && senderId < this.loginActivity.accountList.size() - 1) {
                                this.loginActivity.resultHandled = false;
                                this.loginActivity.loginAccount(senderId + 1);
                                return;
                            }
                            List<TradeSession> sessions = WinnerApplication.getInstance().getTradeManager().getSessions();
                            // If the number of registered sessions differs from the number of
                            // accounts, every session is discarded and the login ends here with no
                            // navigation; otherwise the first session becomes current.
                            if (sessions != null && this.loginActivity.accountList != null && this.loginActivity.accountList.size() != sessions.size()) {
                                WinnerApplication.getInstance().getTradeManager().clearSessions();
                                return;
                            }
                            WinnerApplication.getInstance().getTradeManager().setCurrentSession(sessions.get(0));
                        }
                        UserDataCache.getInstance().setGoldIdeaClientInfo(null);
                        UserDataCache.getInstance().refresh();
                        DbHelper dbHelper = DbHelper.getInstance(this.loginActivity.getApplicationContext());
                        // The remember checkbox decides whether the account details are written or
                        // erased; either group runs in one database transaction while holding the
                        // DbHelper lock.
                        this.loginActivity.saveAccountSettings(dbHelper, this.loginActivity.rememberCheckBox.isChecked());
                        if (this.loginActivity.rememberCheckBox.isChecked()) {
                            synchronized (dbHelper) {
                                dbHelper.getDatabase().beginTransaction();
                                // Keys carry the trade type index as a suffix, so each trade type
                                // remembers its own account: with index 1 they are remember1,
                                // account1, acctype1 and branchno1. tradetype has no suffix and
                                // records the last type used.
                                dbHelper.saveParam("remember" + this.loginActivity.tradeTypeIndex, "true", null);
                                dbHelper.saveParam("account" + this.loginActivity.tradeTypeIndex, this.loginActivity.accountEditText.getText().toString(), null);
                                dbHelper.saveParam("acctype" + this.loginActivity.tradeTypeIndex, String.valueOf(this.loginActivity.accountTypeSpinner.getSelectedItemPosition()), null);
                                dbHelper.saveParam("branchno" + this.loginActivity.tradeTypeIndex, String.valueOf(this.loginActivity.branchNoSpinner.getSelectedItemPosition()), null);
                                dbHelper.saveParam("tradetype", String.valueOf(this.loginActivity.tradeTypeIndex), null);
                                dbHelper.getDatabase().setTransactionSuccessful();
                                dbHelper.getDatabase().endTransaction();
                            }
                        } else {
                            synchronized (dbHelper) {
                                dbHelper.getDatabase().beginTransaction();
                                // Only the suffixed keys are deleted; an unsuffixed tradetype
                                // entry saved earlier is kept.
                                dbHelper.deleteParam("remember" + this.loginActivity.tradeTypeIndex);
                                dbHelper.deleteParam("account" + this.loginActivity.tradeTypeIndex);
                                dbHelper.deleteParam("acctype" + this.loginActivity.tradeTypeIndex);
                                dbHelper.deleteParam("branchno" + this.loginActivity.tradeTypeIndex);
                                dbHelper.getDatabase().setTransactionSuccessful();
                                dbHelper.getDatabase().endTransaction();
                            }
                        }
                        this.loginActivity.saveRememberState(this.loginActivity.rememberCheckBox.isChecked());
                        // On every packet path a blank fund account has already returned, so the
                        // logged account is non-blank here.
                        RequestAPI.sendLoginLog(fundAccount, "2", true);
                        MessageHelper.refreshMessages(this.loginActivity, null);
                        // Logins started from a web page go back to a page instead of continuing
                        // below. The web_url extra and the title are carried over, and the first
                        // set flag in the order 1-24, 1-25, 1-93, 1-34, 1-33 picks the page; if
                        // none is set, nothing starts, onTradeLoginSuccess is not called and the
                        // activity stays open.
                        if (this.loginActivity.fromWebUrl) {
                            Intent intent = new Intent();
                            String webUrl = this.loginActivity.getIntent().getStringExtra("web_url");
                            if (webUrl != null) {
                                intent.putExtra("web_url", webUrl);
                            }
                            if (this.loginActivity.webTitle != null) {
                                intent.putExtra("title", this.loginActivity.webTitle);
                            }
                            if (!this.loginActivity.isFinishing()) {
                                if (this.loginActivity.returnTo1_24) {
                                    ActivityRouter.startActivity(this.loginActivity, "1-24", intent);
                                } else if (this.loginActivity.returnTo1_25) {
                                    ActivityRouter.startActivity(this.loginActivity, "1-25", intent);
                                } else if (this.loginActivity.returnTo1_93) {
                                    ActivityRouter.startActivity(this.loginActivity, "1-93", intent);
                                } else if (this.loginActivity.returnTo1_34) {
                                    ActivityRouter.startActivity(this.loginActivity, "1-34", intent);
                                } else if (this.loginActivity.returnTo1_33) {
                                    ActivityRouter.startActivity(this.loginActivity, "1-33", intent);
                                }
                            }
                        } else {
                            WinnerApplication.getInstance().onTradeLoginSuccess();
                            // With the 1-21-20 function available, a safety-information dialog is
                            // built from the parsed packet; without it, the alert text alone
                            // decides between a blocking alert and immediate navigation.
                            if (this.loginActivity.getWinnerApplication().getFunctionConfig().isFunctionAvailable("1-21-20")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity);
                                View safetyView = ((LayoutInflater) this.loginActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.safety_info, null);
                                TextView reservedInfoView = (TextView) safetyView.findViewById(R.id.reserved_info);
                                TextView lastLoginTimeView = (TextView) safetyView.findViewById(R.id.last_login_time);
                                TextView networkAddrView = (TextView) safetyView.findViewById(R.id.network_addr);
                                TextView macAddrView = (TextView) safetyView.findViewById(R.id.mac_addr);
                                TextView addrView = (TextView) safetyView.findViewById(R.id.addr);
                                TextView tipsView = (TextView) safetyView.findViewById(R.id.safety_info_tips);
                                LinearLayout regionRow = (LinearLayout) safetyView.findViewById(R.id.regon_row);
                                String servicePhone = this.loginActivity.getWinnerApplication().getConfig().getString("sercices_telephone");
                                // The number read from the sercices_telephone config key is
                                // substituted into the safety_info_tips format string.
                                tipsView.setText(String.format(this.loginActivity.getText(R.string.safety_info_tips).toString(), servicePhone));
                                String lastOpStation = null;
                                String lastMacAddr = null;
                                String lastLoginRegion = null;
                                String userReserveMesg;
                                // Types 1 and 4 read the securities packet and type 3 the margin
                                // packet; any other type clears loginTime and leaves every dialog
                                // field null. A missing last operating station falls back to the
                                // activity's defaultStation.
                                if (1 == this.loginActivity.loginConfig.getType() || 4 == this.loginActivity.loginConfig.getType()) {
                                    userReserveMesg = this.loginActivity.secuLoginPacket.getUserReserveMesg();
                                    lastOpStation = this.loginActivity.secuLoginPacket.getLastOpStation() != null ? this.loginActivity.secuLoginPacket.getLastOpStation() : this.loginActivity.defaultStation;
                                    lastMacAddr = this.loginActivity.secuLoginPacket.getLastMacAddr();
                                    lastLoginRegion = this.loginActivity.secuLoginPacket.getLastLoginRegion();
                                } else if (3 == this.loginActivity.loginConfig.getType()) {
                                    userReserveMesg = this.loginActivity.marginLoginPacket.getUserReserveMesg();
                                    lastOpStation = this.loginActivity.marginLoginPacket.getLastOpStation() != null ? this.loginActivity.marginLoginPacket.getLastOpStation() : this.loginActivity.defaultStation;
                                    lastMacAddr = this.loginActivity.marginLoginPacket.getLastMacAddr();
                                    lastLoginRegion = this.loginActivity.marginLoginPacket.getLastLoginRegion();
                                } else {
                                    loginTime = null;
                                    userReserveMesg = null;
                                }
                                // These values are set on the session object that was already
                                // passed to addSession above.
                                session.setReserveMessage(userReserveMesg);
                                session.setLastOpStation(lastOpStation);
                                session.setLastMacAddr(lastMacAddr);
                                session.setLastLoginRegion(lastLoginRegion);
                                reservedInfoView.setText(userReserveMesg);
                                lastLoginTimeView.setText(loginTime);
                                networkAddrView.setText(lastOpStation);
                                macAddrView.setText(lastMacAddr);
                                addrView.setText(lastLoginRegion);
                                builder.setTitle("安全信息");
                                builder.setView(safetyView);
                                // The dialog cannot be dismissed with back; it closes only through
                                // its OK button, whose listener receives this handler and the
                                // event.
                                AlertDialog safetyDialog = builder.setCancelable(false).setPositiveButton("确定", new SafetyInfoConfirmListener(this, iNetworkEvent)).create();
                                boolean hideRegion = WinnerApplication.getInstance().getConfig().getBoolean("unified_ismiss_value");
                                if (hideRegion) {
                                    regionRow.setVisibility(View.GONE);
                                } else {
                                    regionRow.setVisibility(View.VISIBLE);
                                }
                                // The trade type name, possibly rewritten from the asset type,
                                // decides the dialogs. 普通交易 shows the safety dialog. 融资融券 with the
                                // region row hidden skips it, showing a blocking alert when there
                                // is alert text and otherwise navigating at once; without the
                                // hidden row it shows the safety dialog. Any other name, such as
                                // 个股期权, shows only the alert below, if any.
                                if (tradeType.getName().equals("普通交易")) {
                                    safetyDialog.show();
                                } else if (tradeType.getName().equals("融资融券")) {
                                    if (hideRegion) {
                                        if (!StringUtils.isEmpty(alertInfo)) {
                                            new AlertDialog.Builder(this.loginActivity).setCancelable(false).setMessage(alertInfo).setPositiveButton("确定", new MarginAlertConfirmListener(this, iNetworkEvent)).create().show();
                                            return;
                                        }
                                        navigateAfterLogin(iNetworkEvent);
                                        return;
                                    }
                                    safetyDialog.show();
                                }
                                // This alert has no listener, so its OK button only dismisses it;
                                // it is shown in addition to any safety dialog.
                                if (!StringUtils.isEmpty(alertInfo)) {
                                    new AlertDialog.Builder(this.loginActivity).setMessage(alertInfo).setPositiveButton("确定", null).create().show();
                                }
                            } else if (!StringUtils.isEmpty(alertInfo)) {
                                // Without the safety function, a non-empty alert blocks until
                                // confirmed and its listener receives the event; with no alert
                                // text the handler navigates at once.
                                new AlertDialog.Builder(this.loginActivity).setCancelable(false).setMessage(alertInfo).setPositiveButton("确定", new AlertInfoConfirmListener(this, iNetworkEvent)).create().show();
                            } else {
                                navigateAfterLogin(iNetworkEvent);
                            }
                        }
                    }
                }
            }
        } else if (iNetworkEvent.getFunctionId() == 710107) {
            // Failures of these three functions have their own error runnables, and every other
            // failed reply goes to LoginFailedRunnable; all of them are posted to the UI thread.
            this.loginActivity.runOnUiThread(new Function710107ErrorRunnable(this, iNetworkEvent));
        } else if (iNetworkEvent.getFunctionId() == 710116) {
            this.loginActivity.runOnUiThread(new Function710116ErrorRunnable(this, iNetworkEvent));
        } else if (710117 == iNetworkEvent.getFunctionId()) {
            this.loginActivity.runOnUiThread(new Function710117ErrorRunnable(this, iNetworkEvent));
        } else {
            this.loginActivity.runOnUiThread(new LoginFailedRunnable(this, iNetworkEvent));
        }
    }

    /**
     * Resets app-wide state and trade data, empties the user token and reopens the resultHandled
     * gate before routing. Without a from_activity_id extra it routes by next_activity_id or by
     * the login function and finishes the activity; with one it starts that activity with the
     * login intent and leaves this activity open.
     */
    final void navigateAfterLogin(INetworkEvent iNetworkEvent) {
        AppStateManager.getInstance().reset();
        WinnerApplication.getInstance().getDataManager().clearTradeData();
        UserDataCache.getInstance().setUserToken("");
        this.loginActivity.resultHandled = false;
        Intent intent = this.loginActivity.getIntent();
        if (StringUtils.isEmpty(this.loginActivity.getIntent().getStringExtra("from_activity_id"))) {
            String nextActivityId = intent.getStringExtra("next_activity_id");
            String userName;
            String userId;
            if (nextActivityId != null) {
                // Both user-info routes query the user info with this handler as the receiver. The
                // return route then just closes the activity, while my_info_login also opens page
                // 1-33 with an empty intent.
                if (nextActivityId.equals("my_info_login_return") || intent.getBooleanExtra("my_info_switch_account", false)) {
                    userName = WinnerApplication.getInstance().getTradeManager().getUserInfo().getUserName();
                    userId = WinnerApplication.getInstance().getTradeManager().getUserInfo().getUserId();
                    RequestAPI.queryUserInfo(userName, userId, this);
                    this.loginActivity.finish();
                } else if (nextActivityId.equals("my_info_login")) {
                    userName = WinnerApplication.getInstance().getTradeManager().getUserInfo().getUserName();
                    userId = WinnerApplication.getInstance().getTradeManager().getUserInfo().getUserId();
                    RequestAPI.queryUserInfo(userName, userId, this);
                    ActivityRouter.startActivity(this.loginActivity, "1-33", new Intent());
                    this.loginActivity.finish();
                } else if (this.loginActivity.marginTrade && !nextActivityId.startsWith("1-21-9")) {
                    ActivityRouter.startActivity(this.loginActivity, "1-21-9", intent);
                    this.loginActivity.finish();
                } else if (this.loginActivity.optionTrade && !nextActivityId.startsWith("1-21-24")) {
                    ActivityRouter.startActivity(this.loginActivity, "1-21-24", intent);
                    this.loginActivity.finish();
                } else if ("1-40-1".equals(nextActivityId)) {
                    // For 1-40-1 the trade_type extra picks the action: with none the page opens;
                    // the three GOLDEN_IDEA values send a request with the current account's
                    // client id and the activity's goldenIdeaHandler; any other value sends
                    // nothing. In every case the activity is finished below.
                    String goldenIdeaRequest = intent.getStringExtra("trade_type");
                    if (goldenIdeaRequest == null) {
                        ActivityRouter.startActivity(this.loginActivity, nextActivityId, intent);
                        this.loginActivity.finish();
                    } else if (goldenIdeaRequest.equals("GOLDEN_IDEA_JOIN")) {
                        GoldenIdeaFileLoader.requestJoin(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), this.loginActivity.goldenIdeaHandler);
                    } else if (goldenIdeaRequest.equals("GOLDEN_IDEA_UPDATE")) {
                        GoldenIdeaFileLoader.requestUpdate(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), this.loginActivity.goldenIdeaHandler);
                    } else if (goldenIdeaRequest.equals("GOLDEN_IDEA_APPLY_CARD")) {
                        GoldenIdeaFileLoader.requestApplyCard(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getClientId(), this.loginActivity.goldenIdeaHandler);
                    }
                } else {
                    ActivityRouter.startActivity(this.loginActivity, nextActivityId, intent);
                    this.loginActivity.finish();
                }
            } else if (iNetworkEvent.getFunctionId() == 200 || (iNetworkEvent.getFunctionId() == 28017 && 2 != this.loginActivity.loginConfig.getType())) {
                String pageId;
                if (this.loginActivity.marginTrade) {
                    pageId = "1-21-9";
                } else if (this.loginActivity.optionTrade) {
                    pageId = "1-21-24";
                } else {
                    pageId = "1-21-4";
                }
                ActivityRouter.startActivity(this.loginActivity, pageId, intent);
            } else if (iNetworkEvent.getFunctionId() == 28017) {
                ActivityRouter.startActivity(this.loginActivity, "2-6", intent);
            }
            // Every route taken without a from_activity_id ends here by finishing the login
            // activity.
            this.loginActivity.finish();
            return;
        }
        // The calling activity is started again with the login activity's own intent, extras
        // included, and the login activity is not finished on this path.
        ActivityRouter.startActivity(this.loginActivity, this.loginActivity.getIntent().getStringExtra("from_activity_id"), this.loginActivity.getIntent());
    }
}
