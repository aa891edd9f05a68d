/*
 * Builds form-encoded POST requests to a server endpoint. The static requestPost sends a client id
 * on a background thread, stores the reply or the error text in the shared static data field, and
 * hands it through the static handler to a WebView. The factory methods only assemble Request
 * objects that carry an action name, a request id and Constant.web_url; they send nothing.
 */
package com.norlevik.platform.util;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Request {

    /**
     * Holds the latest response body or exception text from requestPost. The background thread
     * writes it before posting the runnable that reads it.
     */
    static String data = null;

    /**
     * These values are sent under the "act" key to select the server action, and each factory
     * pairs one with a REQUEST_ id below.
     */
    final static  String ACT_UPLOAD_IMG = "upload_img";
    final static  String ACT_PAY = "pay";
    final static  String ACT_PAY_PARAMS = "pay_info";

    public final static int REQUEST_IMG_STREAM = 1;
    public final static int REQUEST_PAY = 2;
    public final static int REQUEST_PAY_PARAMS = 3;
    public final static int REQUEST_test = 5555;

    /**
     * Form fields to post. reqID stays -1 until a constructor sets it, and the factories set it to
     * one of the REQUEST_ constants.
     */
    public List<NameValuePair> nameValuePairs;
    public int reqID = -1;
    public String url = "";
    public JSONObject jObject;

 
    
    public Request(int _id, String url, List<NameValuePair> nameValuePair){
    	this.reqID = _id;
    	this.url = url;
    	this.nameValuePairs = nameValuePair;
    }
    
    
    /**
     * 以POST方式提交cli_id，并把返回的页面加载到webView
     * @param webView
     * @param url
     * @param cli_id
     */
    public static void requestPost(final WebView webView, String url,String cli_id) {
    	// The cli_id travels as JSON inside the single form field "jsons"; for example, cli_id "7"
    	// posts jsons with the value {"cli_id":"7"}.
    	JSONObject json = new JSONObject();
        try {
        	  json.put("cli_id", cli_id);
        	  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
              nameValuePairs.add(new BasicNameValuePair("jsons", json.toString()));
              // Network I/O runs off the calling thread, and only the WebView update is posted
              // back.
              new Thread(new Runnable() {
          		
          		@Override
          		public void run() {
          			  HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost(url);
                        String str = "";
                          try {
                              httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                              HttpResponse response = httpclient.execute(httppost);
                              str = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                              data = str;
                          } catch (Exception e) {
                              e.printStackTrace();
                              // On failure the exception text is stored instead, so the WebView
                              // shows that text rather than the previous contents.
                              data = e.toString();
                          } finally {
                              // The finally block releases the connection and then posts the load
                              // on both success and failure.
                              httpclient.getConnectionManager().shutdown();
                              handle.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      // The POST url doubles as the base URL, so relative links in
                                      // the returned HTML resolve against it.
                                      webView.loadDataWithBaseURL(url,data,"text/html","UTF-8",null);
                                  }
                              });
                          }
          		}
          	}).start();
		} catch (Exception e) {
			// Reached when json.put throws, in which case no thread is started.
			e.printStackTrace();
		}
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have one, and posted runnables run there.
     */
    static Handler handle = new Handler();
    
    

    /**
     * 上传照片流
     * @param userID
     * @param stream
     */
    public static Request requestImg(int userID, String stream) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act", ACT_UPLOAD_IMG));
        nameValuePair.add(new BasicNameValuePair("user_id", Integer.toString(userID)));
        nameValuePair.add(new BasicNameValuePair("photo_stream", stream));

        // photo_stream is sent unchanged, and user_id is sent as its decimal string.
        return new Request(REQUEST_IMG_STREAM, Constant.web_url, nameValuePair);
    }

    /**
     * 请求订单状态。
     * @param orderID
     */
    public static Request requestStatus(String orderID) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act", ACT_PAY));

        nameValuePair.add(new BasicNameValuePair("order_id", orderID));

        // All three factories target the same endpoint, so only the act value tells the server
        // which operation to run.
        return new Request(REQUEST_PAY, Constant.web_url, nameValuePair);
    }

    /**
     * 请求支付参数
     * @param orderID
     */
    public static Request requestPayParams(String orderID) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("act", ACT_PAY_PARAMS));
        nameValuePair.add(new BasicNameValuePair("order_id", orderID));

        return new Request(REQUEST_PAY_PARAMS, Constant.web_url, nameValuePair);
    }



}
