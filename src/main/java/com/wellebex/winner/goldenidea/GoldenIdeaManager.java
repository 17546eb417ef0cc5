/*
 * Loads and serves a product configuration read from a golden_idea.xml file in app-private
 * storage, and starts the related network requests. When the "app_type" parameter is "xnzq", the
 * lazily created shared instance requests the file and a rate query at construction. Responses go
 * to one handler bound to this instance. loadConfig parses the stored file into root once, after
 * which the getters walk fixed tag paths under it; until then they return null or an empty string.
 */
package com.wellebex.winner.goldenidea;

import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaProdRateQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaItem;
import com.wellebex.winner.model.TradeLoginInfo;
import com.wellebex.winner.network.GoldenIdeaFileLoader;
import com.wellebex.winner.network.RequestSender;
import com.wellebex.winner.util.DbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GoldenIdeaManager {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static GoldenIdeaManager instance;
	private File configFile = null;
	private String title;
	Element root = null;
	Map<String, String> valueMap = new HashMap<String, String>();
	/**
	 * Field initializers run before the constructor body, so this handler already exists when the
	 * constructor passes it to the requests.
	 */
	private Handler handler = new GoldenIdeaHandler(this);
	
	public static GoldenIdeaManager getInstance(){
		if(instance == null){
			instance = new GoldenIdeaManager();
		}
		return instance;
	}
	
	public GoldenIdeaManager(){
		if(WinnerApplication.getInstance().getParamConfig().getParam("app_type").equals("xnzq")){
			// When the file parameter is empty, the file is fetched only if it is missing on disk.
			// When the parameter is set, the stored value is cleared in memory and in the database
			// and the file is fetched again.
			if(TextUtils.isEmpty(WinnerApplication.getInstance().getParamConfig().getParam("file_golden_idea"))){
				if(!getConfigFile().exists()){
					WinnerApplication.getInstance().getParamConfig().setParam("file_golden_idea", null);
					DbHelper.getInstance(WinnerApplication.getInstance()).deleteParam("file_golden_idea");
					GoldenIdeaFileLoader.requestFile("golden_idea.xml", handler);
				}
			}else{
				WinnerApplication.getInstance().getParamConfig().setParam("file_golden_idea", null);
				DbHelper.getInstance(WinnerApplication.getInstance()).deleteParam("file_golden_idea");
				GoldenIdeaFileLoader.requestFile("golden_idea.xml", handler);
			}
			//请求费率
			GoldIdeaProdRateQuery rateQuery = new GoldIdeaProdRateQuery();
			rateQuery.setInfoByParam("aa", "aa");
			RequestSender.send(rateQuery,handler);
			
		}
	}
	
	/**
	 * 功能配置文件
	 */
	final File getConfigFile() {
		// The resolved File is cached; if getFileStreamPath throws, configFile stays null and the
		// next call tries again.
		if(configFile == null){
			try {
				configFile = WinnerApplication.getInstance().getFileStreamPath("golden_idea.xml");
			} catch (Exception e) {
			}
		}
		return configFile;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public Map<String,List<GoldenIdeaItem>> getServicesByLevel(int level){
		if(root == null){
			return null;
		}
		Map<String,List<GoldenIdeaItem>> result = null;
		Element servicesElement = (Element)root.getElementsByTagName("services").item(0);
		NodeList servicesNode = servicesElement.getElementsByTagName("service");
		result = new HashMap<String, List<GoldenIdeaItem>>(servicesNode.getLength());
		for(int i=0;i<servicesNode.getLength();i++){
			Element serviceElement = (Element)servicesNode.item(i);
			String serviceName = serviceElement.getAttributes().getNamedItem("name").getNodeValue();
			NodeList itemsNode = serviceElement.getElementsByTagName("item");
			List<GoldenIdeaItem> items = new ArrayList<GoldenIdeaItem>(itemsNode.getLength());
			for(int j=0;j<itemsNode.getLength();j++){
				Node item = itemsNode.item(j);
				// Keeps only items whose level attribute is at or below the requested level; for
				// example, level 2 keeps items at levels 1 and 2 and drops level 3. Every service
				// still gets an entry, which may be an empty list.
				if(Integer.parseInt(item.getAttributes().getNamedItem("level").getNodeValue())<=level){
					GoldenIdeaItem goldenIdeaItem = new GoldenIdeaItem();
					goldenIdeaItem.title=item.getAttributes().getNamedItem("title").getNodeValue();
					goldenIdeaItem.stars = Float.parseFloat(item.getAttributes().getNamedItem("star").getNodeValue());
					// Only the first child node's value becomes the content; an item with no
					// children keeps its default content.
					Node contentNode = item.getChildNodes().item(0);
					if(contentNode!=null){
						goldenIdeaItem.content = contentNode.getNodeValue();
					}
					items.add(goldenIdeaItem);
				}
			}
			result.put(serviceName, items);
		}
		return result;
	}
	
	GoldIdeaClientInfoQuery clientInfoQuery;

	
	public void setClientInfoQuery(GoldIdeaClientInfoQuery clientInfoQuery) {
		this.clientInfoQuery = clientInfoQuery;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue(String key) {
		return valueMap.get(key);
	}
	
	public String getLevelName(String levelNum){
		// Maps level numbers "1" to "4" to their display names; any other value gives an empty
		// string.
		if(levelNum.equals("1")){
			return "金玖";
		}else if(levelNum.equals("2")){
			return "金鼎";
		}else if(levelNum.equals("3")){
			return "金钻";
		}else if(levelNum.equals("4")){
			return "金尊";
		}
		return "";
	}
	
	public void loadConfig() {
		// Parsing happens once: after root is set, later calls do nothing. A missing file or a
		// parse error leaves root null, so a later call retries.
		if (root == null) {
			File configFile = getConfigFile();
			if (configFile.exists()) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder db = factory.newDocumentBuilder();
					Document doc = db.parse(configFile);// 解析文件
					root = doc.getDocumentElement();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String getIntroduction(){
		if(root == null){
			return "";
		}
		// Reads the text of the first introduction tag inside the first product tag; the getters
		// below follow the same path pattern with other tag names.
		return ((Element)root.getElementsByTagName("product").item(0)).getElementsByTagName("introduction").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public String getApply(){
		if(root == null){
			return "";
		}
		return ((Element)root.getElementsByTagName("product").item(0)).getElementsByTagName("apply").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public String getUse(){
		if(root == null){
			return "";
		}
		return ((Element)root.getElementsByTagName("product").item(0)).getElementsByTagName("use").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public String getUpdate(){
		if(root == null){
			return "";
		}
		return ((Element)root.getElementsByTagName("product").item(0)).getElementsByTagName("update").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public String getCardIntroduction(){
		if(root == null){
			return "";
		}
		return ((Element)root.getElementsByTagName("card").item(0)).getElementsByTagName("introduction").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public String getCardFeature(){
		if(root == null){
			return "";
		}
		return ((Element)root.getElementsByTagName("card").item(0)).getElementsByTagName("feature").item(0).getChildNodes().item(0).getNodeValue();
	}
	
	public NodeList getProtocols(){
		if(root == null){
			return null;
		}
		// Returns every protocol element under the first protocols tag.
		return ((Element)root.getElementsByTagName("protocols").item(0)).getElementsByTagName("protocol");
	}

	public void queryClientInfo(){
		if(WinnerApplication.getInstance().getParamConfig().getParam("app_type").equals("xnzq")){
			// Skips the request when a client info result is already cached; the fund account
			// comes from the current trade login.
			if(clientInfoQuery == null){
				TradeLoginInfo info = WinnerApplication.getInstance().getTradeManager().getCurrentLoginInfo();
				GoldIdeaClientInfoQuery query = new GoldIdeaClientInfoQuery();
				query.setFundAccount(info.getFundAccount());
				RequestSender.send(query, handler);
			}
		}
	}

	public GoldIdeaClientInfoQuery getClientInfoQuery() {
		return clientInfoQuery;
	}
	
}
