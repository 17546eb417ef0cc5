/*
 * Handles network replies for the card-application screen and closes the progress dialog first
 * each time. A branch-list reply fills the activity's regionBranchMap and then calls queryCities.
 * The city-list reply then fills cityBranchMap from that map and calls showCities, so branches
 * must arrive before cities for any city to get an entry. Card and trial application replies show
 * either an error alert or a result dialog with close and detail buttons, and function 710002
 * shows a verification-code toast.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.AlertDialog;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.customer.CustomerBranchInfoQuery;
import com.wellebex.armo.sdk.common.busi.customer.CustomerCityQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaApplyCardPacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaApplyTrialPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.model.BranchInfo;
import com.wellebex.winner.quoteformat.BaseHandler;
import com.wellebex.winner.quoteformat.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ApplyCardHandler  extends BaseHandler {
	
	final GoldenIdeaApplyCardActivity activity;
	
	ApplyCardHandler(GoldenIdeaApplyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		// 关闭等待框
		activity.dismissProgressDialog();
	}
	
	@Override
	public void processMessage(Message msg) {
		// 关闭等待框
		activity.dismissProgressDialog();
		// 获取消息
		if (msg.obj != null && msg.obj instanceof INetworkEvent) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			int returnCode = event.getReturnCode();
			
			// A non-zero return code ends handling with an alert of the event's error text,
			// whatever the function id is.
			if (returnCode != 0) {
				StringUtils.showAlert(activity, event.getErrorInfo());
				return;
			}
			
			switch (event.getFunctionId()) {
			case CustomerBranchInfoQuery.FUNCTION_ID:
				// 获取每个区县的营业部
				CustomerBranchInfoQuery branchQuest = new CustomerBranchInfoQuery(event.getMessageBody());
				
				branchQuest.beforeFirst();
				
				while(branchQuest.nextRow()) {
					BranchInfo branch = new BranchInfo();
					branch.address = branchQuest.getAddress();
					branch.departName = branchQuest.getDepartName();
					branch.baiduMapUrl = branchQuest.getInfoByParam("vc_baidu_map");
					branch.telNo = branchQuest.getTelNo();
					
					// Region numbers are trimmed so these keys match the trimmed numbers that the
					// city reply looks up.
					String regionNo = branchQuest.getRegionNo().trim();
					branch.url = branchQuest.getInfoByParam("vc_url");
					branch.branchNo = branchQuest.getBranchNo();
					
					// Rows of the same region append to one list, so regions "01", "01", "02" give
					// {"01": [a, b], "02": [c]}.
					List<BranchInfo> branches = activity.regionBranchMap.get(regionNo);
					
					if (branches==null) {
						branches = new ArrayList<BranchInfo>();
					}
					branches.add(branch);
					
					activity.regionBranchMap.put(regionNo, branches);
				}
				
				// The city query is sent only after the branch map is filled, because the city
				// reply reads from that map.
				activity.queryCities();
				
				break;
				
			case CustomerCityQuery.FUNCTION_ID:
				// 获取地区列表
				CustomerCityQuery regionQuest = new CustomerCityQuery(event.getMessageBody());
				
				regionQuest.beforeFirst();
				
				while(regionQuest.nextRow()) {
					
					String regionNo = regionQuest.getRegionNo().trim();
					// A city with a blank region number, or with a region that has no branches,
					// gets no entry. With the map above, (Foo, "01") maps Foo to [a, b] and (Bar,
					// "03") is skipped. A later row with the same city name replaces the earlier
					// one.
					if (!"".equals(regionNo) && activity.regionBranchMap.get(regionNo) != null ) {
						activity.cityBranchMap.put(regionQuest.getCityName(), activity.regionBranchMap.get(regionNo));
					}
				}
				
				activity.showCities();
				
				break;
			case GoldIdeaApplyCardPacket.FUNCTION_ID:
				// 申请套餐
				
				GoldIdeaApplyCardPacket pkt = new GoldIdeaApplyCardPacket(event.getMessageBody());

				// Success is an empty or "0" error_no, as in the other replies.
				if (!StringUtils.isEmpty(pkt.getInfoByParam("error_no")) && !"0".equals(pkt.getInfoByParam("error_no"))) {
					StringUtils.showAlert(activity, "申请失败。" + pkt.getErrorInfo());
				} else {
					// The close and detail buttons each get their own listener, built with this
					// handler.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setNegativeButton("关闭", new ApplyCardCloseListener(this));

					builder.setPositiveButton("财富管理产品详情", new ApplyCardDetailListener(this));
					builder.setTitle("提示信息");
					builder.setMessage("您的申请已经成功,正在审核中");
					builder.show();

				}

				break;

			case GoldIdeaApplyTrialPacket.FUNCTION_ID:
				// 申请体验卡
				GoldIdeaApplyTrialPacket packet = new GoldIdeaApplyTrialPacket(event.getMessageBody());

				if (!StringUtils.isEmpty(packet.getInfoByParam("error_no")) && !"0".equals(packet.getInfoByParam("error_no"))) {
					StringUtils.showAlert(activity, "申请失败。" + packet.getErrorInfo());
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setNegativeButton("关闭", new ApplyTrialCloseListener(this));

					builder.setPositiveButton("财富管理产品详情", new ApplyTrialDetailListener(this));
					builder.setTitle("提示信息");

					builder.setMessage("您的申请已经发送成功，申请通过后，体验卡号和密码将发送到您的手机");

					builder.show();
				}
				break;

			case 710002:
				// 获取验证码推送消息
				TablePacket pkt2 = new TablePacket(event.getMessageBody());

				if (!StringUtils.isEmpty(pkt2.getInfoByParam("error_no")) && !"0".equals(pkt2.getInfoByParam("error_no"))) {

					StringUtils.showToast("获取验证码失败, " + pkt2.getErrorInfo());
				} else {
					StringUtils.showToast("获取验证码成功, 请查收短信");
				}

				break;

			default:
				break;
			}
		}
	}
	
}
