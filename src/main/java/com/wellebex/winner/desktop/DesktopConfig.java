/*
 * Builds the desktop and function configuration for the running app variant from three sources,
 * applied in this order: a bundled XML resource, the functions table in the local database, and
 * the "desktop_function" system parameter. parseConfig fills appType, the ordered desktops map and
 * the functionAdded map. loadFromDatabase then updates or removes entries row by row and finally
 * lets loadDesktopFromParams replace the desktops. The static id sets decide which page ids count
 * as enabled for the variant, and isFunctionAvailable combines them with functionAdded. load()
 * runs the steps in the needed order, because the later steps write into maps that only
 * parseConfig creates.
 */
package com.wellebex.winner.desktop;

import android.content.Context;
import android.database.Cursor;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.PageInfo;
import com.wellebex.winner.quoteformat.StringUtils;
import com.wellebex.winner.util.DbHelper;
import com.wellebex.winner.quoteformat.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 描述：桌面配置与栏目配置
 */
public class DesktopConfig {

    public static int version = 1;
    static boolean loaded = false;
    /**
     * Page ids enabled for the "stock", "cultural" and "trade" variants. It is static, so every
     * instance shares it, including any ids that addCulturalFunctions appends.
     */
    private static final Set<String> stockFunctionIds = new HashSet<String>();
    /**
     * Page ids enabled for the "future" variant.
     */
    private static final Set<String> futureFunctionIds = new HashSet<String>();
    /**
     * Desktop entries keyed by id. parseConfig creates it as a LinkedHashMap so entries keep
     * document order, and it stays null unless the variant section has a desktop tag with
     * children.
     */
    private HashMap<String, DesktopItem> desktops;
    /**
     * Ids of functions placed in the add area, mapped to their names. It is created only when the
     * variant section has a function-added tag with children.
     */
    private HashMap<String, String> functionAdded;
    /**
     * Variant name read from the type attribute of the first apptype element; parseConfig
     * overwrites any value given earlier through setAppType.
     */
    private String appType;
    private Context context;
    private Map<String, PageInfo> pageMap = new HashMap<String, PageInfo>();

    static {
        stockFunctionIds.add("1-13");
        stockFunctionIds.add("1-14");
        stockFunctionIds.add("1-15");
        stockFunctionIds.add("1-16");
        stockFunctionIds.add("1-17");
        stockFunctionIds.add("1-21-10");
        stockFunctionIds.add("1-18");
        stockFunctionIds.add("1-21-4-19");
        stockFunctionIds.add("1-21-5");
        stockFunctionIds.add("1-21-4-24");
        stockFunctionIds.add("1-21-4-25");
        stockFunctionIds.add("1-21-5-12");
        stockFunctionIds.add("1-21-5-13");
        stockFunctionIds.add("1-21-7");
        stockFunctionIds.add("1-21-8");
        stockFunctionIds.add("1-21-9");
        stockFunctionIds.add("1-21-4-27");
        stockFunctionIds.add("1-21-11");
        stockFunctionIds.add("1-25");
        stockFunctionIds.add("1-93");
        stockFunctionIds.add("1-24");
        stockFunctionIds.add("1-21-17");
        stockFunctionIds.add("1-23");
        stockFunctionIds.add("1-23-1");
        // Ids already added above, such as this one and "1-18" below, are absorbed by the set, so
        // repeating them changes nothing.
        stockFunctionIds.add("1-16");
        stockFunctionIds.add("1-27");
        stockFunctionIds.add("1-18");
        stockFunctionIds.add("1-21-13");

        futureFunctionIds.add("2-11");
        futureFunctionIds.add("1-21-20");
        futureFunctionIds.add("1-34");
        futureFunctionIds.add("1-33");
    }

    public DesktopConfig(Context context) {
        this.context = context;
    }

    /**
     * Picks the static id set for the current variant. "stock", "cultural" and "trade" share the
     * stock set and "future" gets the future set; any other value, including "stock_future", null
     * or empty, yields null.
     */
    public Set<String> getAppTypeFunctions() {
        if (null == appType || "".equals(appType)) {
            return null;
        }
        if (appType.equals("stock") || appType.equals("cultural") || appType.equals("trade")) {
            return stockFunctionIds;
        } else if (appType.equals("future")) {
            return futureFunctionIds;
        }
        return null;
    }

    // add功能是否已添加
    public boolean containsAddedFunction(String functionId) {
        return functionAdded.containsKey(functionId);
    }

    /**
     * parseConfig must run first because loadFromDatabase writes into the maps it creates.
     */
    public void load() {
        parseConfig();
        loadFromDatabase();
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void parseConfig() {
        // The XML names the variant in an apptype element and then holds a section whose tag name
        // equals that variant, for example apptype type="stock" followed by a stock element with
        // desktop and function-added children.
        InputStream stream = ResourceUtils.openRawResource(context, R.raw.requirementscfg);
        Element root;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                .newInstance();
        try {
            DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();// 创建文档
            Document document = null;
            if (stream != null) {
                document = db.parse(stream);// 根据解析器取解析文档
                root = document.getDocumentElement();// 取出根Element
                Node appTypeNode;
                Element appTypeElement;
                String appTypeString;
                String key;
                Node keyTag;
                String grandsonTagValue;
                String grandsonTagKey;
                NamedNodeMap keyAttr;
                if (root.hasChildNodes()) {
                    NodeList nodeList = root.getElementsByTagName("apptype");
                    if (nodeList != null && nodeList.getLength() >= 1) {
                        appTypeNode = nodeList.item(0);
                        if (appTypeNode != null) {
                            appTypeElement = (Element) appTypeNode;
                            //取[apptype]标签中为[type]的属性，用这个值作为后面查找的标签名
                            appTypeString = appTypeElement.getAttributes().getNamedItem("type").getNodeValue();
                            appType = appTypeString;
                            if (appTypeString != null && appTypeString.trim().length() > 0) {
                                // Looks up the section whose tag is the variant name; only its
                                // first match and only that match's direct children are read.
                                nodeList = root.getElementsByTagName(appTypeString);
                                if (nodeList != null && nodeList.getLength() >= 1) {
                                    appTypeElement = (Element) nodeList.item(0);
                                    if (appTypeElement != null && appTypeElement.hasChildNodes()) {
                                        nodeList = appTypeElement.getChildNodes();
                                        for (int i = 0; i < nodeList.getLength(); i++) {
                                            keyTag = nodeList.item(i);
                                            key = keyTag.getNodeName();
                                            // Text and comment nodes between tags are skipped.
                                            // keyTag is reassigned in the inner loops, but the
                                            // outer loop fetches it again by index on each pass.
                                            if (keyTag instanceof Element) {
                                                if (key.equals("desktop")) {// 桌面配置
                                                    if (keyTag.hasChildNodes()) {
                                                        NodeList grandsonTag = keyTag.getChildNodes();
                                                        desktops = new LinkedHashMap<String, DesktopItem>();
                                                        for (int j = 0; j < grandsonTag.getLength(); j++) {
                                                            keyTag = grandsonTag.item(j);
                                                            if (keyTag instanceof Element) {
                                                                keyAttr = keyTag.getAttributes();
                                                                // Each desktop child needs id and name attributes. A
                                                                // later child with the same id replaces the earlier
                                                                // item but keeps the first position in the map.
                                                                grandsonTagKey = keyAttr.getNamedItem("id").getNodeValue();
                                                                DesktopItem item = new DesktopItem(this);
                                                                grandsonTagValue = keyAttr.getNamedItem("name").getNodeValue();
                                                                item.setName(grandsonTagValue);
                                                                desktops.put(grandsonTagKey, item);
                                                            }
                                                        }
                                                    }
                                                } else if (key.equals("function-added")) {//最新添加功能
                                                    if (keyTag.hasChildNodes()) {
                                                        NodeList grandsonTag = keyTag.getChildNodes();
                                                        functionAdded = new HashMap<String, String>();
                                                        for (int j = 0; j < grandsonTag.getLength(); j++) {
                                                            keyTag = grandsonTag.item(j);
                                                            if (keyTag instanceof Element) {
                                                                keyAttr = keyTag.getAttributes();
                                                                grandsonTagKey = keyAttr.getNamedItem("id").getNodeValue();
                                                                grandsonTagValue = keyAttr.getNamedItem("name").getNodeValue();
                                                                functionAdded.put(grandsonTagKey, grandsonTagValue);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Any parse or attribute failure is printed and swallowed, leaving whatever fields
            // were set before the failure.
            e1.printStackTrace();
        } finally {
            // The stream is closed whether or not parsing succeeded.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断功能是否开启
     *
     * @param pageId 各个功能配置好的pageId
     * @return 是否开启
     */
    public boolean isFunctionAvailable(String pageId) {
        // True only when the id is non-empty, belongs to the variant's set and is not already in
        // functionAdded. For example, with appType "future", "2-11" is available unless
        // functionAdded holds it, while "1-13" never is.
        Set<String> functions = getAppTypeFunctions();
        return pageId != null && !"".equals(pageId) && functions != null && functions.contains(pageId) && !functionAdded.containsKey(pageId);
    }

    public HashMap<String, DesktopItem> getDesktops() {
        return desktops;
    }

    public HashMap<String, String> getFunctionAdded() {
        return functionAdded;
    }

    public String getAppType() {
        return appType;
    }

    public boolean isStock() {
        // "stock_future" counts as both stock and future here, while getAppTypeFunctions gives it
        // no id set.
        return appType.equals("stock") || appType.equals("stock_future") || appType.equals("trade");
    }

    public boolean isFuture() {
        return appType.equals("future") || appType.equals("stock_future");
    }

    public boolean isStraitApp() {
        // The cultural variant is further split by the "app_type" system parameter; this check and
        // the next three need both values to match.
        String app_type = WinnerApplication.getInstance().getParamConfig().getParam("app_type");
        return appType.equals("cultural") && "strait".equals(app_type);
    }

    public boolean isTakungApp() {
        String app_type = WinnerApplication.getInstance().getParamConfig().getParam("app_type");
        return appType.equals("cultural") && "takung".equals(app_type);
    }

    public boolean isYoubikaApp() {
        String app_type = WinnerApplication.getInstance().getParamConfig().getParam("app_type");
        return appType.equals("cultural") && "youbika".equals(app_type);
    }

    public boolean isDahanApp() {
        String app_type = WinnerApplication.getInstance().getParamConfig().getParam("app_type");
        return appType.equals("cultural") && "dahan".equals(app_type);
    }

    public boolean isCultural() {
        return appType.equals("cultural");
    }

    public boolean isTrade() {
        return appType.equals("trade");
    }

    public void loadFromDatabase() {
        // Each row is read by position: column 0 is the id, 2 the name, 3 the type ("d" for
        // desktop, "a" for an add function) and 5 an enabled flag stored as text.
        Cursor cursor = DbHelper.getInstance(context).query(null, DbHelper.TABLE_FUNCTIONS);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                String key;
                String type;
                String name;
                DesktopItem item;
                do {
                    key = cursor.getString(0);
                    // The row with id "version" holds no function. continue in a do-while jumps to
                    // the moveToNext condition, so the loop still advances.
                    if (key.equals("version")) {
                        continue;
                    }
                    type = cursor.getString(3);
                    // Boolean.parseBoolean is true only for the text "true" in any letter case, so
                    // any other value, including null, removes the entry instead.
                    if (Boolean.parseBoolean(cursor.getString(5))) {
                        name = cursor.getString(2);
                        if (type.equals("d")) {// 桌面
                            // An existing desktop keeps its object and position and only gets the
                            // new name; an unknown id is appended at the end.
                            if (desktops.containsKey(key)) {
                                item = desktops.get(key);
                            } else {
                                item = new DesktopItem(this);
                            }
                            item.setName(name);
                            desktops.put(key, item);
                        } else if (type.equals("a")) {// add功能
                            functionAdded.put(key, name);
                        }
                    } else {
                        if (type.equals("d")) {// 桌面
                            desktops.remove(key);
                        } else if (type.equals("a")) {// add功能
                            functionAdded.remove(key);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Runs after the database rows so that the system parameter, when set, has the final
            // say. It is skipped when the query returns no cursor.
            loadDesktopFromParams();
        }
    }

    /**
     * 从系统参数中获得的桌面配置
     */
    public void loadDesktopFromParams() {
        // The expected format is comma-separated id:name pairs. For example, "1-13:A, 1-14:B"
        // gives desktops 1-13 named A and 1-14 named B after trimming.
        String desktop = WinnerApplication.getInstance().getParamConfig().getParam("desktop_function");
        if (!StringUtils.isEmpty(desktop)) {
            String[] pages = desktop.split(",");
            // Existing desktops are cleared only when the split yields entries, so a value such as
            // "," that splits to nothing leaves them untouched.
            if (pages.length > 0) {
                desktops.clear();
            }
            for (int i = 0; i < pages.length; i++) {
                String[] params = pages[i].split(":");
                DesktopItem item = new DesktopItem(this);
                item.setName(params[1].trim());
                desktops.put(params[0].trim(), item);
            }
        }
    }

    /**
     * 添加文化专用功能菜单
     */
    public void addCulturalFunctions() {
        // Adds to the shared static set, so after one call the extra ids stay enabled for every
        // instance in the process. "1-23" and "1-23-1" are already present.
        if (isCultural()) {
            stockFunctionIds.add("1-10");
            stockFunctionIds.add("1-10-1");
            stockFunctionIds.add("1-6-6");
            stockFunctionIds.add("1-92");
            stockFunctionIds.add("1-23");
            stockFunctionIds.add("1-23-1");
        }
    }

}
