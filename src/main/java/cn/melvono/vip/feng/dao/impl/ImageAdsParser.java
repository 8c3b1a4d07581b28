/*
 * Parses a server reply into a list of ads, each with its pop-up images loaded. It first gets the
 * image loader from BitmapScaler for the request's context. It then walks the numbered entries
 * inside data, maps each one to a DevAdsVo, and asks the loader for the images named in appimage.
 * A status other than 1 raises an exception, and a data type other than 0 yields an empty list.
 */
package cn.melvono.vip.feng.dao.impl;

import cn.melvono.vip.feng.business.AsyncImageApi;
import cn.melvono.vip.feng.business.facade.BitmapScaler;
import cn.melvono.vip.feng.dao.DataParser;
import cn.melvono.vip.feng.vo.DevAdsVo;
import cn.melvono.vip.feng.vo.RequestVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAdsParser extends DataParser {
	private static final DataParser instance=new ImageAdsParser();
	/**
	 * Set on every call, so all users of the shared instance see the loader from the most recent
	 * request's context.
	 */
	private AsyncImageApi imageApi;
	public static DataParser getInstance(){
		return instance;
    }
    
	@Override
	public Object parse(Object obj, RequestVo requestVo) throws JSONException {
		return parseAdsWithImages(obj, requestVo);
	}
	
	
	public List parseAdsWithImages(Object obj , RequestVo requestVo) throws JSONException {
		BitmapScaler.getAsyncImage(requestVo.getContext());
		List list = new ArrayList();
		imageApi=BitmapScaler.getAsyncImage(requestVo.getContext());
		int dataType = requestVo.getReturnedDataType();
		JSONObject jsonObject;
		if (dataType ==0) {
			String res = obj.toString();
			jsonObject = new JSONObject(res);
			int status = jsonObject.getInt("status");
			if(status==1){
				jsonObject = new JSONObject(jsonObject.getString("data"));
		        // Keys must run from "1" up to the entry count: with three entries the loop reads
		        // "1", "2" and "3", while keys "1" and "3" alone make getString("2") throw
		        // JSONException.
		        int length = jsonObject.length();
		        for (int number = 1; number <= length; number++) {
		          JSONObject jitem = new JSONObject(jsonObject.getString(String.valueOf(number)));
		          DevAdsVo devAdsVo = new DevAdsVo();
		          devAdsVo.setSoftID(jitem.getInt("appid"));
		          devAdsVo.setSoftName(jitem.getString("title"));
		          devAdsVo.setSoftDown(jitem.getString("download"));
		          devAdsVo.setSoftPack(jitem.getString("packagename"));
		          devAdsVo.setSoftIconUrl(jitem.getString("logo"));
		          devAdsVo.setSoftComm(jitem.getString("recommend"));
		    	  // Optional sign fields default to control 0, mark 3, empty id and message, and
		    	  // status 0 when absent.
		    	  int sign_control = jitem.has("signcontrol") ? jitem.getInt("signcontrol") : 0;
		    	  int sign_mark = jitem.has("signmark") ? jitem.getInt("signmark") : 3;
				  String sign_id = jitem.has("signid") ? jitem.getString("signid") : "";
				  String sign_mess = jitem.has("signmsg") ?  jitem.getString("signmsg") : "";
				  int sign_state = jitem.has("signstatus")? jitem.getInt("signstatus") : 0;
				  devAdsVo.setSignid(sign_id);
				  devAdsVo.setSignMess(sign_mess);
				  devAdsVo.setSignmark(sign_mark);
				  devAdsVo.setSignType(sign_control);
				  devAdsVo.setSignStatus(sign_state);
		          // Images are fetched one item at a time inside the loop, before the item is
		          // added to the list.
		          devAdsVo.setSoftPopImages(imageApi.loadImageSync(jitem.getString("appimage")));
		          list.add(devAdsVo);
		        }
			}else{
				// The checked Exception escapes through sneakyThrow, although parse declares only
				// JSONException.
				throw sneakyThrow(new Exception("status:"+status+",请检查网络或者插屏广告已被安装完。"));
			}
		}
		
		return list;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
