/*
 * Parses the three login lists from the parameter config once, when constructed, and records which
 * trade type is chosen. Every list goes through items(), which splits first on ',' and then on
 * ':'. Trade types become TradeType objects, branches become a two-row table, and account types
 * become AccountContentType objects. The login page calls select() with a position in
 * getTradeTypes(). getType() and getTradeType() then read that position, which is the first entry
 * until select() is called, since selected starts at 0.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import com.wellebex.winner.application.base.ParamConfig;
import com.wellebex.winner.model.AccountContentType;
import com.wellebex.winner.model.TradeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易登录的配置，随应用发布在config.properties中：交易类型（login_trade_types）、营业部（login_branches）
 * 与账号类型（login_account_types），每项以","分隔，项内以":"分隔。登录页所选的交易类型决定getType()。
 */
class LoginConfig {
    private final List<TradeType> tradeTypes = new ArrayList<>();
    private final String[][] branches;
    private final List<AccountContentType> accountContentTypes = new ArrayList<>();
    private int selected;

    /**
     * Each item needs enough ':' parts or an ArrayIndexOutOfBoundsException follows: two for a
     * trade type, two for a branch and three for an account type. A trade type's second part must
     * be an integer, or parseInt throws NumberFormatException.
     */
    LoginConfig(ParamConfig config) {
        for (String[] item : items(config.getString("login_trade_types"))) {
            tradeTypes.add(new TradeType(item[0], Integer.parseInt(item[1])));
        }
        List<String[]> branchItems = items(config.getString("login_branches"));
        // Transposes the pairs so names and numbers form parallel rows; e.g. "A:01, B:02" gives
        // {{"A","B"},{"01","02"}}.
        branches = new String[2][branchItems.size()];
        for (int i = 0; i < branchItems.size(); i++) {
            branches[0][i] = branchItems.get(i)[0];
            branches[1][i] = branchItems.get(i)[1];
        }
        for (String[] item : items(config.getString("login_account_types"))) {
            accountContentTypes.add(new AccountContentType(item[0], item[1], item[2]));
        }
    }

    /** "名称:值,名称:值"中的各项 */
    static List<String[]> items(String value) {
        List<String[]> items = new ArrayList<>();
        for (String item : value.split(",")) {
            // Each item is trimmed before the ':' split, so a space after ',' doesn't reach the
            // name, but spaces on either side of ':' are kept.
            items.add(item.trim().split(":"));
        }
        return items;
    }

    List<AccountContentType> getAccountContentTypes() {
        return accountContentTypes;
    }

    /** 第0行为营业部名称，第1行为营业部编号 */
    String[][] getBranches() {
        return branches;
    }

    /** 所选交易类型的一份新副本，登录成功后归会话所有 */
    TradeType getTradeType() {
        TradeType tradeType = tradeTypes.get(selected);
        return new TradeType(tradeType.getName(), tradeType.getType());
    }

    List<TradeType> getTradeTypes() {
        return tradeTypes;
    }

    /** 所选交易类型：1普通交易，2期货，3融资融券，4个股期权 */
    int getType() {
        return tradeTypes.get(selected).getType();
    }

    /**
     * index should be a position in getTradeTypes(); getType and getTradeType both read tradeTypes
     * at this index.
     */
    void select(int index) {
        selected = index;
    }
}
