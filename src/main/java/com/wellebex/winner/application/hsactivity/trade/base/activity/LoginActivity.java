/*
 * Builds the trade login form from LoginConfig and from parameters saved in the database, sends
 * one login packet per account, and leaves the replies to LoginResultHandler, which works through
 * this class's package-visible fields and methods. chooseTradeType must run before loginAccount,
 * because the type it selects in loginConfig decides which packet class is used. loginAccount
 * passes its index to RequestSender.send as the sender number, and expectedEventId keeps the id of
 * the latest send. replyError is also the error test for the golden idea pages.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.AccountContentType;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestSender;
import com.wellebex.winner.quoteformat.StringUtils;
import com.wellebex.winner.util.DbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交易登录页（"1-21-1"）：选交易类型、账号类型、营业部与委托安全方式，输入账号和密码后发送所选交易类型的登录请求，
 * 应答交给{@link LoginResultHandler}。
 * <p>
 * intent：next_activity_id/from_activity_id 登录后去的页面（见navigateAfterLogin），trade_type 金点子按钮的申请，
 * account_list 依次登录的多个账号，from_web_url/web_url/title/return_to 从网页来的登录，info_param_key 要从应答中取的列，
 * extra_info/extra_data 记在会话中的附加信息。
 */
public class LoginActivity extends Activity {
    /** 登录请求的应答handler */
    final LoginResultHandler resultHandler = new LoginResultHandler(this);
    /** 登录后金点子申请（710107/710116/710117）的应答handler：即登录的resultHandler */
    Handler goldenIdeaHandler = resultHandler;

    EditText accountEditText;
    EditText passwordEditText;
    Spinner accountTypeSpinner;
    Spinner branchNoSpinner;
    Spinner entrustSafetySpinner;
    CheckBox rememberCheckBox;
    /**
     * Created once in onCreate and reused for every login attempt.
     */
    ProgressDialog progressDialog;

    /**
     * select() changes the current type inside this object, and getType reads it afterwards.
     */
    LoginConfig loginConfig;
    /** 所选交易类型在配置中的序号，记住的账号按它分开保存 */
    int tradeTypeIndex;
    /**
     * Filled once in onCreate. The spinner's positions index into this list, and the position, not
     * the value, is what gets saved.
     */
    List<EntrustSafetyItem> entrustSafetyList = new ArrayList<>();

    /** 所发的登录请求，收到应答后为应答 */
    SecuLoginPacket secuLoginPacket;
    /**
     * Each send replaces only the field for the packet type it uses; the other two keep whatever
     * packets were sent earlier.
     */
    FutsLoginPacket futsLoginPacket;
    MarginLoginPacket marginLoginPacket;

    /** 已处理了一个登录应答：其后的登录应答不再处理，直到再次登录 */
    boolean resultHandled;
    /** 自动登录（应答20056）：本页不发自动登录请求 */
    boolean autoLogin;
    /** 最近一个登录请求的事件编号 */
    int expectedEventId;
    /** 登录应答的错误信息，成功时为null */
    String errorMessage;
    /** 登录应答中infoParamKey列的值 */
    String userInfoValue;
    String infoParamKey;
    /** 融资融券登录 */
    boolean marginTrade;
    /** 个股期权登录 */
    boolean optionTrade;
    /** 多账号登录：accountList中的账号依次登录，发送者编号为账号的序号 */
    boolean multiAccountMode;
    /**
     * Null unless the account_list extra is given.
     */
    List<String> accountList;
    /** 从网页来的登录：登录后打开returnTo…所指的页面，带上网页地址与标题 */
    boolean fromWebUrl;
    String webTitle;
    /**
     * All five flags compare the same return_to string against different values, so at most one of
     * them is true.
     */
    boolean returnTo1_24;
    boolean returnTo1_25;
    boolean returnTo1_93;
    boolean returnTo1_34;
    boolean returnTo1_33;
    /** 应答没有上次登录站点时显示的站点：本机 */
    String defaultStation = Build.MODEL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_login);
        accountEditText = (EditText) findViewById(R.id.login_account);
        passwordEditText = (EditText) findViewById(R.id.login_password);
        accountTypeSpinner = (Spinner) findViewById(R.id.login_account_type);
        branchNoSpinner = (Spinner) findViewById(R.id.login_branch);
        entrustSafetySpinner = (Spinner) findViewById(R.id.login_entrust_safety);
        rememberCheckBox = (CheckBox) findViewById(R.id.login_remember);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登录...");

        Intent intent = getIntent();
        infoParamKey = intent.getStringExtra("info_param_key");
        accountList = intent.getStringArrayListExtra("account_list");
        // Whether the extra is present, not how many entries it has, switches on multi-account
        // mode.
        multiAccountMode = accountList != null;
        fromWebUrl = intent.getBooleanExtra("from_web_url", false);
        webTitle = intent.getStringExtra("title");
        String returnTo = intent.getStringExtra("return_to");
        returnTo1_24 = "1-24".equals(returnTo);
        returnTo1_25 = "1-25".equals(returnTo);
        returnTo1_93 = "1-93".equals(returnTo);
        returnTo1_34 = "1-34".equals(returnTo);
        returnTo1_33 = "1-33".equals(returnTo);

        loginConfig = new LoginConfig(getWinnerApplication().getConfig());
        // Each item supplies a display name at index 0 and a value at index 1.
        for (String[] item : LoginConfig.items(getWinnerApplication().getConfig().getString("login_entrust_safety"))) {
            entrustSafetyList.add(new EntrustSafetyItem(item[0], item[1]));
        }
        List<String> tradeTypeNames = new ArrayList<>();
        for (TradeType tradeType : loginConfig.getTradeTypes()) {
            tradeTypeNames.add(tradeType.getName());
        }
        Spinner tradeTypeSpinner = (Spinner) findViewById(R.id.login_trade_type);
        tradeTypeSpinner.setAdapter(adapter(tradeTypeNames));
        accountTypeSpinner.setAdapter(adapter(loginConfig.getAccountContentTypes()));
        // Row 0 of getBranches holds the names shown; loginAccount sends row 1 at the same
        // position, so the two rows must line up.
        branchNoSpinner.setAdapter(adapter(Arrays.asList(loginConfig.getBranches()[0])));
        entrustSafetySpinner.setAdapter(adapter(entrustSafetyList));
        // parseBoolean(null) is false, so the box starts unchecked when nothing has been saved.
        rememberCheckBox.setChecked(Boolean.parseBoolean(savedParam("remember")));
        // 上次登录的交易类型
        String lastTradeType = savedParam("tradetype");
        // With no saved type, index 0 is used. A saved value must parse as an integer.
        chooseTradeType(lastTradeType == null ? 0 : Integer.parseInt(lastTradeType));
        // This is set before the listener is attached. When the spinner later reports this same
        // position, the check in onItemSelected skips chooseTradeType, so the restored account is
        // not reloaded.
        tradeTypeSpinner.setSelection(tradeTypeIndex);
        tradeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != tradeTypeIndex) {
                    chooseTradeType(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private <T> ArrayAdapter<T> adapter(List<T> items) {
        // The adapter shows each item's toString, which is the name for EntrustSafetyItem.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** 数据库参数表中的值，没有时为null */
    private String savedParam(String name) {
        Cursor cursor = DbHelper.getInstance(this).query(name, DbHelper.TABLE_PARAMS);
        // The value is read from column 1 of the first row. The cursor is closed before returning,
        // whether or not a row was found.
        String value = cursor.moveToFirst() ? cursor.getString(1) : null;
        cursor.close();
        return value;
    }

    /** 选交易类型：记住了该类型的账号时填上账号和所选的账号类型、营业部、委托安全方式 */
    void chooseTradeType(int index) {
        tradeTypeIndex = index;
        // loginConfig must be switched before getType is read just below.
        loginConfig.select(index);
        marginTrade = loginConfig.getType() == 3;
        optionTrade = loginConfig.getType() == 4;
        // Every key carries the type index: for index 1 these are remember1, account1, acctype1,
        // branchno1 and entrustsafety1. When remember1 is true, all three saved positions must
        // exist and parse as integers.
        boolean remembered = Boolean.parseBoolean(savedParam("remember" + index));
        // A type with no remembered account clears the field, so an account typed for another type
        // is not carried over.
        accountEditText.setText(remembered ? savedParam("account" + index) : "");
        if (remembered) {
            accountTypeSpinner.setSelection(Integer.parseInt(savedParam("acctype" + index)));
            branchNoSpinner.setSelection(Integer.parseInt(savedParam("branchno" + index)));
            entrustSafetySpinner.setSelection(Integer.parseInt(savedParam("entrustsafety" + index)));
        }
    }

    /** 登录按钮：发送所选交易类型的登录请求，多账号时从第一个账号起 */
    void login() {
        // Reset so the reply to this new attempt is handled even after an earlier reply was.
        resultHandled = false;
        progressDialog.show();
        loginAccount(0);
    }

    /**
     * 发送一个账号的登录请求：多账号时为accountList中第index个（填入账号框），否则为输入的账号。
     * 证券、个股期权与融资融券按账号类型、账号与营业部登录，期货按资金账号登录。
     */
    void loginAccount(int index) {
        if (multiAccountMode) {
            // In multi-account mode, the list entry overwrites whatever the user typed.
            accountEditText.setText(accountList.get(index));
        }
        String account = accountEditText.getText().toString();
        TradePacket packet;
        // Futures logins send only the fund account and password, with no account type or branch.
        if (loginConfig.getType() == 2) {
            packet = futsLoginPacket = new FutsLoginPacket();
            packet.setInfoByParam("fund_account", account);
        } else {
            if (loginConfig.getType() == 3) {
                packet = marginLoginPacket = new MarginLoginPacket();
            } else {
                packet = secuLoginPacket = new SecuLoginPacket();
            }
            // The account type is chosen by the spinner's position in the configured list.
            AccountContentType accountType = loginConfig.getAccountContentTypes().get(accountTypeSpinner.getSelectedItemPosition());
            packet.setInfoByParam("input_content", accountType.inputContent);
            packet.setInfoByParam("content_type", accountType.contentType);
            packet.setInfoByParam("account_content", account);
            packet.setInfoByParam("branch_no", loginConfig.getBranches()[1][branchNoSpinner.getSelectedItemPosition()]);
        }
        packet.setInfoByParam("password", passwordEditText.getText().toString());
        // Each send overwrites expectedEventId, so only the latest request's event id is kept.
        expectedEventId = RequestSender.send(packet, resultHandler, index);
    }

    void dismissLoading() {
        progressDialog.dismiss();
    }

    void showMessage(String message) {
        StringUtils.showMessage(this, message);
    }

    WinnerApplication getWinnerApplication() {
        return (WinnerApplication) getApplication();
    }

    String getLoginExtraInfo() {
        return getIntent().getStringExtra("extra_info");
    }

    String getLoginExtraData() {
        return getIntent().getStringExtra("extra_data");
    }

    /** 记住账号时也记下所选的委托安全方式，不记住时删去 */
    void saveAccountSettings(DbHelper dbHelper, boolean remember) {
        if (remember) {
            // The spinner position is stored as a string, and chooseTradeType parses it back with
            // the same per-type key.
            dbHelper.saveParam("entrustsafety" + tradeTypeIndex, String.valueOf(entrustSafetySpinner.getSelectedItemPosition()), null);
        } else {
            dbHelper.deleteParam("entrustsafety" + tradeTypeIndex);
        }
    }

    /** 记住账号的选择，下次打开登录页时照此勾选 */
    void saveRememberState(boolean remember) {
        // A single global key, unlike the per-type keys; onCreate reads it to set the checkbox.
        DbHelper.getInstance(this).saveParam("remember", String.valueOf(remember), null);
    }

    /** 应答出错时的错误信息（返回码不是0，或error_no不为空也不是"0"），没有出错时为null；金点子首页与详情页也用它 */
    public static String replyError(INetworkEvent event) {
        // A nonzero transport return code short-circuits; otherwise the body is parsed for
        // error_no.
        if (event.getReturnCode() != 0) {
            return event.getErrorInfo();
        }
        TablePacket reply = new TablePacket(event.getMessageBody());
        String errorNo = reply.getInfoByParam("error_no");
        // An empty error_no or "0" means success and yields null; any other value yields the
        // packet's error info.
        return StringUtils.isEmpty(errorNo) || "0".equals(errorNo) ? null : reply.getErrorInfo();
    }

    /** 金点子申请（加入、升级、卡片）的应答：显示成功或失败，确定后关闭登录页 */
    void showGoldenIdeaReply(String request, INetworkEvent event) {
        String error = replyError(event);
        // On success the text is the request label followed by the success suffix; on failure the
        // error follows the failure suffix.
        StringUtils.showAlert(this, error == null ? request + "成功" : request + "失败。" + error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the alert closes the login page in both the success and the failure
                // case.
                finish();
            }
        });
    }

    /** 应答出错时显示错误信息 */
    private void showReplyError(INetworkEvent event) {
        String error = replyError(event);
        // When there is no error, nothing is shown.
        if (error != null) {
            showMessage(error);
        }
    }

    /** 自动登录的应答（本页不发这个请求）：自动登录结束，出错时显示错误信息 */
    void handleAutoLoginResult(INetworkEvent event) {
        // The flag is cleared before any error is shown, so the automatic login counts as finished
        // even when it failed.
        autoLogin = false;
        showReplyError(event);
    }

    /** 65040的应答（本页不发这个请求）：出错时显示错误信息 */
    void handle65040Result(INetworkEvent event) {
        showReplyError(event);
    }

    /** 28009的应答（本页不发这个请求）：出错时显示错误信息 */
    void handle28009Result(INetworkEvent event) {
        showReplyError(event);
    }

    /** 28363的应答（本页不发这个请求）：出错时显示错误信息 */
    void handle28363Result(INetworkEvent event) {
        showReplyError(event);
    }

    /** 6200的应答（本页不发这个请求）：出错时显示错误信息 */
    void handle6200Result(INetworkEvent event) {
        showReplyError(event);
    }
}
