/*
 * Wraps the MM purchase SDK for native game code. Initialization is pushed from a new thread onto
 * the UI thread, where it builds the IAPListener and Purchase objects kept in static fields.
 * ChinaMobileMM_DoBilling later uses those same fields on the UI thread to place an order. The SDK
 * reports back to IAPListener, which turns a billing result into a success or failure code for the
 * native side and posts a text summary to IAPHandler. The static fields stay null until
 * InitMMRunnable has run on the UI thread.
 */
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

class ChinaMobileMM {	 
		    /**
		     * Credentials passed to Purchase.setAppInfo during initialization.
		     */
		    private static final String APPID = "YOUR_APP_ID"; 	// 应用ID , 必须填写	
			private static final String APPKEY ="YOUR_APP_KEY";  // 应用Key，必须填写
		    /**
		     * Static so that the billing Runnable and the inner classes share the single instance
		     * set by InitMMRunnable.
		     */
		    public static Purchase purchase= null;	 // 购买代理实例对象	
		    public static IAPListener listener= null;  // 监听器对象

		    static void OnResponseCodeCallback(final long eventUserData, final int result) {
		    	native_onResponseCodeCallback(eventUserData, result);
			}

			public int ChinaMobileMM_SdkInitialize(){
				Log.i("ChinaMobileMM","----------\n---------\n---------\n------\n-----\n---\n--");
				Log.i("ChinaMobileMM","ChinaMobileMM_SdkInitialize begin");
				
				// Returns before the SDK is initialized, because the actual work happens later on
				// the UI thread.
				new LoaderThread().start();
				
				Log.i("ChinaMobileMM","ChinaMobileMM_SdkInitialize done");
				return 0;
			}

			private class LoaderThread extends Thread {
		       public void run() {
		                // The thread only hands InitMMRunnable to the UI thread, so the SDK setup
		                // itself runs there.
		                LoaderActivity.m_Activity.runOnUiThread(new InitMMRunnable());
		       }
			}

			class InitMMRunnable implements Runnable  {   		 
				public void run() {  
						// The listener is created first because init below needs it. It holds the
						// handler that receives the result messages.
						listener = new IAPListener(LoaderActivity.m_Activity, new IAPHandler(LoaderActivity.m_Activity));
						//获取购买代理实例对象
						purchase =Purchase.getInstance();			     
					    // setAppInfo and init are wrapped in separate try blocks, so an exception
					    // from setAppInfo is printed and init is still attempted.
					    try {
					    	// 设置应用ID 与 应用密钥 
					    	purchase.setAppInfo(APPID, APPKEY);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					    
						// 执行初始化操作，并传入监听器对象
					    try {
							purchase.init(LoaderActivity.m_Activity,listener);
						} catch (Exception e) {
							e.printStackTrace();
						}						
				}
			}		   

			/**
			 * Queues the order on the UI thread and returns 0 at once. The outcome comes back
			 * through IAPListener.onBillingFinish.
			 */
			public int ChinaMobileMM_DoBilling(final String payCode) {
	    	
	    	LoaderActivity.m_Activity.runOnUiThread(new Runnable() {		
												public void run() {
											    		Log.i("ChinaMobileMM","Run Bill Thread");
													  //使用监听器对象进行支付
													  if(listener==null||purchase==null){
														  Log.i("ChinaMobileMM","----------\n---------\n---------\n------\n-----\n---\n--");
														  Log.i("ChinaMobileMM","in ChinaMobileMM_DoBilling, find some thing wrong early in ChinaMobileMM_SdkInitialize");													  
													  }

												     try {
														purchase.order(LoaderActivity.m_Activity, payCode,listener);
													 } catch (Exception e) {
														 e.printStackTrace();
										             }
										    }
									  });
						return 0;
			 }
			 
			 /**
			  * Receives the summary messages posted by IAPListener. The what values 10000 to 10003
			  * tell which callback posted them, and every case only breaks, so the messages have
			  * no further effect here.
			  */
			 public class IAPHandler extends Handler {
				public static final int INIT_FINISH = 10000; // 初始化事件
				public static final int BILL_FINISH = 10001; // 购买结果
				public static final int QUERY_FINISH = 10002; // 订购关系查询结果
				public static final int  UNSUB_FINISH = 10003; //退订结果

				/**
				 * The activity argument is not stored.
				 */
				public IAPHandler(Activity activity){
				}

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case INIT_FINISH:
						// 初始化完成
						break;
					case QUERY_FINISH:
						// 订购关系查询完成
						break;
					case BILL_FINISH:
						// 计费点订购结束
						break;
					case UNSUB_FINISH:
					break;
					}
				}
			}
			
			/**
			 * Implements the SDK's purchase callbacks. The four download and apply hooks are
			 * empty, so only the billing, init and query results lead to any work.
			 */
			public class IAPListener implements OnPurchaseListener {
				private final String TAG = "IAPListener";
				private HashMap<Object, String> msgMap = new HashMap<Object, String>();
				private IAPHandler iapHandler;

							public IAPListener(Context context, IAPHandler iapHandler) {
								this.iapHandler = iapHandler;
							}
							
							@Override
							public void onAfterApply() {
							}
							@Override
							public void onAfterDownload() {
							}
							@Override
							public void onBeforeApply() {
							}
							@Override
							public void onBeforeDownload() {
							}
							/**
							 * 计费完成回调函数
							 */
							@Override
							public void onBillingFinish(int code, HashMap arg1) {
							// Status codes 102 and 104 are reported to native code as SUCCEED, and
							// any other code as FAILED. In both cases a text summary is posted to
							// IAPHandler under BILL_FINISH.
							Log.d(TAG, "billing finish, status code = " + code);
							String result = "订购结果：";
							Message message = iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
							
							if((code==102)||(code==104)){
								OnResponseCodeCallback(CHINAMOBILE_MM_RESPONSE,CHINAMOBILE_MM_BILLING_RESULT_SUCCEED);
							result = "订购结果：订购成功。" ;
							// 获取订单交易详细信息：
							// LeftDay:剩余时间
							// OrderID:订单ID
							// Paycode:计费点代码
							// TradeID:交易ID
							if (arg1 != null) {
								// Each order detail is appended only when present and not blank,
								// so a map without these keys leaves just the success text.
								String LeftDay = (String) arg1.get("LeftDay");
								if ((LeftDay != null)&& LeftDay.trim().length() != 0) {
									result += ",剩余时间 ： " + LeftDay;
								}
								String OrderId = (String) arg1.get("OrderId");
								if (OrderId != null && OrderId.trim().length() != 0) {
									result += ",OrderID ： " + OrderId;
								}
								String Paycode = (String) arg1.get("Paycode");
								if ((Paycode != null)&& Paycode.trim().length() != 0 ) {
									result += ",Paycode:"+Paycode;
								}
								String TradeID = (String) arg1.get("TradeID");
								if (TradeID != null && TradeID.trim().length() != 0) {
									result += ",tradeID:"+TradeID;
								}
							}
							Log.i(TAG, result);
							}else{
								OnResponseCodeCallback(CHINAMOBILE_MM_RESPONSE,CHINAMOBILE_MM_BILLING_RESULT_FAILED);
							result = "订购结果：" + msgMap.get(code);
							Log.i(TAG, result);
							}
							// The message obtained before the branch carries whichever summary was
							// built.
							message.obj = result;
							// 通知处理器
							message.sendToTarget();
							}

				/**
				 * 初始化完成回调函数
				 */

				@Override
				public void onInitFinish(int code) {
				Log.d(TAG,"Init finish, status code = " + code);
				// The init result is only logged and posted to the handler. No native callback is
				// made, so native code is not told when initialization finishes.
				String result = "初始化结果：" + Purchase.getReason(code);
				Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
				message.obj = result;
				// 通知处理器
				message.sendToTarget();
				}

				/**
				 * 订购状态查询完成，回调函数
				 */

				@Override
				public void onQueryFinish(int code, HashMap arg1) {
					// Code 101 keeps the already-purchased text and appends order details. Any
					// other code replaces that text with the SDK's reason for the code.
					Log.d(TAG, "license finish, status code = " + code);
					Message message = iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
					String result = "查询成功,该商品已购买";
					if (code != 101) {
						result = "查询结果：" + Purchase.getReason(code);
					} else {
					// 获取订单交易详细信息：
					// LeftDay:剩余时间
					// OrderID:订单ID
					// Paycode:计费点代码
				
						String LeftDay = (String) arg1.get("LeftDay");
						if ((LeftDay != null)&& LeftDay.trim().length() != 0) {
							result += ",剩余时间 ： " + LeftDay;
						}
					String OrderId = (String) arg1.get("OrderId");
					if (OrderId != null && OrderId.trim().length() != 0) {
						result += ",OrderID ： " + OrderId;
					}
					String Paycode = (String) arg1.get("Paycode");
					if ((Paycode != null)&& Paycode.trim().length() != 0 ) {
						result += ",Paycode:"+Paycode;
					}
				}
			}
		}

		native private static void native_onResponseCodeCallback(final long eventUserData, final int result);		
		
		/**
		 * Result codes shared with native code. Only SUCCEED and FAILED are sent from this class.
		 */
		public static final int CHINAMOBILE_MM_BILLING_RESULT_SUCCEED = 0;
		public static final int CHINAMOBILE_MM_BILLING_RESULT_FAILED = 1;
		public static final int CHINAMOBILE_MM_BILLING_RESULT_CANCELED = 2;
		public static final int CHINAMOBILE_MM_BILLING_RESULT_ALREADY_PAID = 3;
		public static final long CHINAMOBILE_MM_RESPONSE = 0;		

}
