/*
 * Runs a slot game whose rendering and game logic live in native libraries, and relays input,
 * network traffic and user-entered settings between Android and that native code. On creation it
 * reads or writes a small credentials file, copies image, sound and font assets into app storage,
 * initialises the native side with their paths, and shows a GL view. Static coreCall_ and core
 * methods reach the live instance through the static pThis, then post their work to the UI thread.
 * That thread opens the socket session, sends data and shows dialogs. Each accepted dialog value
 * is validated, stored in a field and passed to native code under an integer code. Native code is
 * also told of socket events, touches and taps.
 */
package com.evnolio.slot;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.evnolio.seastory103.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One activity instance serves as the target of every static entry point, so pThis must be set
 * before any of them run; it also implements the socket callback interface so a SocketClient can
 * report back to it.
 */
public class SlotActivity
extends Activity 
implements SlotInterface, SocketInterface
{   
	
    ///////////////////////////////////////////////////////////////////////////
    private static final int	_CORE_INTERRUPT_CODE_SPINDIALOG_START_ 			= 1000;
    private static final int	_CORE_INTERRUPT_CODE_SPINDIALOG_STOP_ 			= 1001;

    ///////////////////////////////////////////////////////////////////////////    
    public static Context								mContext;
    /**
     * Set first thing in onCreate; static methods dereference it without a null check, except
     * coreCall_SessionSend.
     */
    static SlotActivity									pThis;
    
    static SlotSplash									mSlotSplash 			= null;
    /**
     * GL surface that shows the game; its width and height turn touch pixels into 0..1 coordinates
     * in onTouchEvent.
     */
    private SlotView									mGLView;
    /**
     * Root container; holding only the GL view.
     */
    private TableLayout									mLayout;    
    
    /**
     * When true, sessionConnect returns at once and no socket is ever created.
     */
    public static boolean 	        					_NO_NET_				= false;
    /**
     * Replaced in onCreate with the real package name before use.
     */
    private String										m_strPackage			= "SeaStoryIII";
    /**
     * Passed to nativeInitJNI as the first argument.
     */
    private String										m_strDeviceID			= "SeaStoryIII";
    /**
     * Default server host; SetString with the game address code replaces it, and the next
     * sessionConnect uses the new value.
     */
    private String                  					m_strGameServerAddress  = "203.0.113.48";
    /**
     * Pushed to native code by loadClientIni; sessionConnect takes its port from its argument
     * instead.
     */
    private int                     					m_nGameServerPort       = 9005;
    
    /**
     * The four game login fields are the lines of the client ini file, in this order, and hold
     * placeholder text until loaded or entered.
     */
    private String                  					m_strGameID             = "아이디";
    private String                  					m_strGamePW             = "패스워드";
    private String                  					m_strGameNick           = "닉네임";
    /**
     * Saved and sent like the other login fields; SetString rewrites the ini file whenever it
     * changes.
     */
    private String                  					m_strGameAuto           = "NO";
    /**
     * Values for the join form; the two password fields must match before the join password
     * becomes the game password.
     */
    private String                  					m_strJoinID             = "아이디";
    private String                  					m_strJoinNick           = "닉네임";
    private String                  					m_strJoinPW1            = "패스워드1";
    private String                  					m_strJoinPW2            = "패스워드2";
    /**
     * Deposit request fields, set through the text dialogs and pushed to native code.
     */
    private String                  					m_strPushName           = "홍길동";
    private int                     					m_nPushMoney            = 100000;
    private String                  					m_strPushDesc           = "충전요";
    /**
     * Withdrawal fields: holder name, bank and account code, each with its own length limit in the
     * input dialog.
     */
    private String                  					m_strPopName            = "홍길동";
    private String                  					m_strPopBank            = "국민은행";
    private int                     					m_nPopMoney             = 100000;
    private String                  					m_strPopCode            = "111-11-1111-111";
    /**
     * Question dialog state; the acknowledgement field is sent as "Ask" when a question is
     * accepted.
     */
    private String                  					m_strAskTitle           = "질문제목";
    private String                  					m_strAskReq             = "질문입니다.";
    private String                  					m_strAskAck             = "답변입니다.";
    /**
     * The title is used by coreCall_ShowMessage for every message box.
     */
    private String                  					m_strDialogTitle        = "타이틀";
    private String                  					m_strDialogMessage      = "메시지";
	
    /**
     * Amount for the exchange dialog; accepted range is 100 to 10,000,000.
     */
    private int											m_nTransMoney           = 100000;

    /**
     * Raw text of the last accepted amount, kept alongside the parsed int fields.
     */
    static String										m_strPushMoney          = "10000";
    static String										m_strPopMoney           = "10000";
    static String										m_strTransMoney         = "10000";
    //// ---------------------------------------------
    private SocketClient								m_Session               = null;
    
    /**
     * Upper bound of 500 ms sleeps in the spinner task, so 60 keeps the spinner up for at most
     * about 30 seconds.
     */
    int 	m_nDoSpinCount = 60;
    /**
     * Checked once per sleep by the spinner task; setting it ends the wait within about 500 ms.
     */
    boolean m_bStopSpinDialog = false;
    boolean m_bSessionStart = false;
    ///////////////////////////////////////////////////////////////////////////   
    //// native JNI Define - C++ code ---------------- 	

    private static native void nativeInitJNI(String szDeviceID, String szImgFileFullPath, String szFontFileFullPath,
                                            String szSpinFileFullPath);
    /**
     * Native callbacks for session events; the socket interface methods below forward into these.
     */
    private static native void nativeOnSessionConnected(int iErrorCode);
	private static native void nativeOnSessionClose(int iReason);
	private static native void nativeOnSessionReceive(int size, byte[] data);
    private static native void nativeOnSessionPingRequest(int iPingCode);
	
	/**
	 * Receives a touch at a normalised position plus pixel deltas and the slop; a tap is sent with
	 * all three of those zero.
	 */
	private static native void nativeTouchEvent(float fXPos, float fYPos, float fDeltaX, float fDeltaY, int nTouchSlop);	
	/**
	 * Native setters keyed by the _SET_ codes declared in this class.
	 */
	private static native void nativeSetStr(int nStringIdx, String str);
	private static native void nativeSetNum(int nValueIdx, int nValue);

	
	// Used to load the 'evnolio' libraries on application startup.  
    static  {
        // The font library is loaded before the main library, so its symbols are present when the
        // main library loads.
        System.loadLibrary("FTGLES");
        System.loadLibrary("evnolio");
    }

    
    ///////////////////////////////////////////////////////////////////////////   
    private final int  _SET_STR_GAME_ADDRESS_				=  100;
    /**
     * Not a field setter: SetString treats this code as a request to exit the game.
     */
    private final int  _SET_STR_GAME_EXIT_					= 4444;
    
    /**
     * Codes passed as the index to nativeSetStr and nativeSetNum, used as SetString keys, and
     * reused as dialog identifiers in myCreateDialog.
     */
    private final int  _SET_STR_GAME_ID_					=  111;
    private final int  _SET_STR_GAME_PW_					=  112;
    private final int  _SET_STR_GAME_NICK_					=  113;
    private final int  _SET_STR_GAME_AUTO_					=  114;

    private final int  _SET_STR_JOIN_ID_					=  121;
    private final int  _SET_STR_JOIN_NICK_					=  122;
    private final int  _SET_STR_JOIN_PW_1_					=  123;
    private final int  _SET_STR_JOIN_PW_2_					=  124;

    private final int  _SET_STR_PUSH_NAME_					=  131;
    private final int  _SET_STR_PUSH_DESC_					=  132;
    
    private final int  _SET_STR_POP_NAME_					=  141;
    private final int  _SET_STR_POP_BANK_					=  142;
    private final int  _SET_STR_POP_CODE_					=  143;
    
    private final int  _SET_STR_ASK_TITLE_					=  151;
    private final int  _SET_STR_ASK_REQ_					=  152;
    private final int  _SET_STR_ASK_ACK_					=  153;

    private final int  _SET_STR_DIALOG_TITLE_				=  161;
    private final int  _SET_STR_DIALOG_MESSAGE_				=  162;
    
    /**
     * Chat text is forwarded to native code but not stored in a field.
     */
    private final int  _SET_STR_CHAT_INPUT_					=  171;

    /**
     * loadClientIni sends zero under this code each time it runs.
     */
    private final int  _SET_NUM_BACK_PRESSED_				=  200;

    /**
     * Numeric codes; SetString parses the string value with Integer.parseInt for these.
     */
    private final int  _SET_NUM_SERVER_PORT_				=  211;

    private final int  _SET_NUM_PUSH_MONEY_					=  221;
    private final int  _SET_NUM_POP_MONEY_					=  223;
    private final int  _SET_NUM_TRANS_MONEY_				=  224;

    /////////////////////////////////////////////////////////////////////////////
//===============================================================================================================
//===============================================================================================================

    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		// Assigned before anything else so static entry points work during creation.
		pThis = this;
    	super.onCreate(savedInstanceState);
    	
    	// Must be set before loadClientIni, which reads the files directory through mContext.
    	mContext = getApplicationContext();
    	// Short toasts here and after nativeInitJNI mark progress through startup.
    	Toast.makeText( getBaseContext(), "onCreate", Toast.LENGTH_SHORT).show();
    	// Device id -----------------------------------------------------------------------------------------
    	if(_NO_NET_) {
    		// Both branches give the same ID.
    		m_strDeviceID = "00000000000";
    	} else {
    		m_strDeviceID = "00000000000";
    	}
    	// --------------------------------------------------------------------------------------------------
    	m_strPackage = this.getPackageName();
    	//---------------------------------------------------------------------------------------------------
    	String strResourcePath = mContext.getFilesDir().toString();    	
    	
		//// Create Client ini file
    	loadClientIni(false);
	
		//// Get Image File-------------------------------------------------------
		String szImgFileFullPath = "/seastory1_img_180216.dat";
		// Copy failures are only printed, so startup continues and native code receives a path
		// that may not exist.
		try {
			// 리소스 디렉토리 밑에 특정 파일이 있는지 확인하고, 없으면 Raw 파일에서 생성한다. 
			fileCopyIfNotExist(R.drawable.seastory1_img_180216,strResourcePath, szImgFileFullPath);        
		} catch (IOException e) { e.printStackTrace(); }
		
		//// Get Spin Sound File-------------------------------------------------------
		String szSpinFileFullPath = "/spinspin_101.dat";
		try {
			// 리소스 디렉토리 밑에 특정 파일이 있는지 확인하고, 없으면 Raw 파일에서 생성한다. 
			fileCopyIfNotExist(R.drawable.spinspin_101,strResourcePath, szSpinFileFullPath);        
		} catch (IOException e) { e.printStackTrace(); }

		
        //// Get Font File -------------------------------------------------------------------------------------
		String szFontFileFullPath = "/nanumgodic.ttf";
		try {
			// 리소스 디렉토리 밑에 특정 파일이 있는지 확인하고, 없으면 Raw 파일에서 생성한다. 
			fileCopyIfNotExist(R.drawable.nanumgodic,strResourcePath, szFontFileFullPath);        
		} catch (IOException e) { e.printStackTrace(); }
		//------------------------------------------------------
		nativeInitJNI(m_strDeviceID, strResourcePath+szImgFileFullPath, strResourcePath+szFontFileFullPath,
                                    strResourcePath+szSpinFileFullPath);
		Toast.makeText( getBaseContext(), "nativeInitJNI", Toast.LENGTH_SHORT).show();
		
		// Device-scaled distance in pixels below which a movement counts as a tap rather than a
		// drag.
		m_nTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

		DisplayMetrics display = new DisplayMetrics();
		// The splash is sized to the full display in pixels, not to the view.
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int width = display.widthPixels;
		int height = display.heightPixels;		
		SlotSplash splash = new SlotSplash(getApplicationContext(), width, height);
		
        // Layout and view are created after nativeInitJNI, so the native side is initialised
        // before the GL view exists.
        pThis.mLayout = new TableLayout(this);
        pThis.mGLView = new SlotView(this, splash);
        pThis.mLayout.addView(pThis.mGLView);

        //Set the Activity's Layout
        setContentView(pThis.mLayout);        
		
        // Permits network operations on the main thread; sessionConnect and sessionSend are run
        // there through runOnUiThread.
        StrictMode.ThreadPolicy policy = 
        new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

		// The spinner shows right away and stays up until native code stops it or its 30 second
		// limit runs out.
		pThis.StartSpinDialog();
	}

	/**
	 * Resets the shared counter and flag on the UI thread before starting a new task, because the
	 * task's onPreExecute has to show its dialog from that thread.
	 */
	public void StartSpinDialog() {
       	runOnUiThread(new Runnable() {                		    		
    		public void run() {
    	    	pThis.m_nDoSpinCount = 60;
    	    	pThis.m_bStopSpinDialog = false;
            	ExecuteSpinDialog mExecuteSpinDialog = new ExecuteSpinDialog();
            	mExecuteSpinDialog.execute();
    		}
    	});
	}

    /**
     * Shows a modal spinner and waits in the background until stopped or timed out, then closes
     * it.
     */
    private class ExecuteSpinDialog extends AsyncTask<Void, Void, Void>{

        /**
         * Created when the task is constructed, which happens on the UI thread inside
         * StartSpinDialog.
         */
        ProgressDialog asyncDialog = new ProgressDialog(SlotActivity.this);

        @Override
        protected void onPreExecute() {
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            asyncDialog.setMessage("처리중입니다.\n잠시만 기다려 주십시요.");
            asyncDialog.show();
            super.onPreExecute();
        }

        /**
         * Polls rather than blocks: each pass sleeps 500 ms, so a stop request ends the loop
         * within one sleep.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try 
            {
	            // Both the count and the flag end the loop: StopSpinDialog sets the count to zero
	            // and the flag to true, and either one is enough.
	            for(int i=0; i<(pThis.m_nDoSpinCount); i++)
	            {
	            	if(pThis.m_bStopSpinDialog) break;
	                Thread.sleep(500);
	            }
            }
            catch (InterruptedException e) 
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Leaves the shared state in the stopped form so a later StopSpinDialog has nothing to
         * undo.
         */
        @Override
        protected void onPostExecute(Void result) {
            pThis.m_nDoSpinCount = 0;
            pThis.m_bStopSpinDialog = true;
            asyncDialog.dismiss();
            super.onPostExecute(result);
        }
    }  

	/**
	 * Does not dismiss the dialog directly; it only makes the running task leave its loop, and
	 * onPostExecute dismisses it.
	 */
	public void StopSpinDialog() {
		runOnUiThread(new Runnable() {    
    		public void run() {
    	    	pThis.m_nDoSpinCount = 0;
    	    	pThis.m_bStopSpinDialog = true;
    		}
    	});
	}	
	
	/**
	 * With bSave false and the file present, reads the four login fields from it; otherwise writes
	 * the current four fields out. Either way it then pushes all address, login, join, deposit and
	 * withdrawal values to native code.
	 */
	private void loadClientIni(boolean bSave) {
		String strResourcePath = mContext.getFilesDir().toString();
		/////////////////////////////////////////////////////////////////////////////////////////////////
		File myFile = new File(strResourcePath+"seastory3.ini");
		//// Load Client ini file
		if (myFile.exists() && bSave == false ) {
			// Read errors are shown as a toast; fields not yet read keep their current values.
			try {
				FileInputStream fIn  = new FileInputStream(myFile);
				BufferedReader  myReader  = new BufferedReader(new InputStreamReader(fIn));
				int	  nCount = 0;
				String strDataRow;
				// Blank lines are skipped and do not advance nCount; a file "id", "", "pw",
				// "nick", "YES" still fills ID, PW, nick and auto in order, and lines after the
				// fourth non-blank one are ignored.
				while ((strDataRow = myReader.readLine()) != null) {
					if(!strDataRow.isEmpty()) {
						if(nCount==0) {
							m_strGameID = strDataRow;
						} else if(nCount==1) {
							m_strGamePW = strDataRow;
						} else if(nCount==2) {
							m_strGameNick = strDataRow;
						} else if(nCount==3) {
							m_strGameAuto = strDataRow;
						}
						nCount ++;
					}
				}
				myReader.close();
				fIn.close();
			} catch (Exception e) {
				Toast.makeText( getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {			
			//// Save Client ini file		
			try {
					// The file is created if missing and then overwritten with one field per
					// CRLF-terminated line, the same order the reader expects.
					myFile.createNewFile();
					FileOutputStream fOut             = new FileOutputStream(myFile);
					OutputStreamWriter  myOutWriter   = new OutputStreamWriter(fOut);
					
					String strGameIdLine              = m_strGameID+"\r\n";
					myOutWriter.append(strGameIdLine);
					
					String strGamePwLine              = m_strGamePW+"\r\n";
					myOutWriter.append(strGamePwLine);
					
					String strGameNickLine            = m_strGameNick+"\r\n";
					myOutWriter.append(strGameNickLine);
					
					String strGameAutoLine            = m_strGameAuto+"\r\n";
					myOutWriter.append(strGameAutoLine);
					
					myOutWriter.close();
					fOut.close();
			  } catch (Exception e) {
				  Toast.makeText( getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			  }
		}		
		// Every call resends all values, so SetString's save path also refreshes native copies of
		// fields it did not change.
		nativeSetNum(_SET_NUM_BACK_PRESSED_,   0);

		nativeSetStr(_SET_STR_GAME_ADDRESS_,   m_strGameServerAddress);
		nativeSetNum(_SET_NUM_SERVER_PORT_,    m_nGameServerPort);
		
		nativeSetStr(_SET_STR_GAME_ID_,        m_strGameID);
		nativeSetStr(_SET_STR_GAME_PW_,        m_strGamePW);
		nativeSetStr(_SET_STR_GAME_NICK_,      m_strGameNick);
		nativeSetStr(_SET_STR_GAME_AUTO_,      m_strGameAuto);
		
		nativeSetStr(_SET_STR_JOIN_ID_,        m_strJoinID);
		nativeSetStr(_SET_STR_JOIN_NICK_,      m_strJoinNick);
		nativeSetStr(_SET_STR_JOIN_PW_1_,      m_strJoinPW1);
		nativeSetStr(_SET_STR_JOIN_PW_2_,      m_strJoinPW2);

		nativeSetStr(_SET_STR_PUSH_NAME_,      m_strPushName);
		nativeSetStr(_SET_STR_PUSH_DESC_,      m_strPushDesc);
		
		nativeSetNum(_SET_NUM_PUSH_MONEY_,     m_nPushMoney);
		nativeSetNum(_SET_NUM_TRANS_MONEY_,    m_nTransMoney);
		
		nativeSetStr(_SET_STR_POP_NAME_,       m_strPopName);
		nativeSetStr(_SET_STR_POP_BANK_,       m_strPopBank);
		nativeSetStr(_SET_STR_POP_CODE_,       m_strPopCode);

		nativeSetNum(_SET_NUM_POP_MONEY_,      m_nPopMoney);
	}    
    
    /**
     * Stops rendering and all sounds while the activity is hidden.
     */
    @Override
    protected void onPause() {
  	  super.onPause();
  	  // Pause rendering, stop all sounds and give the device its ringer mode back
  	  mGLView.onPause();
  	  SlotSound.coreCall_StopSoundAll();
  	  SlotSound.ringerMode_vibrate(false);
    }
    
    /**
     * Resumes rendering and switches the ringer handling back on, then shows a cancelable loading
     * dialog for 7 seconds.
     */
    @Override
    protected void onResume() {
      super.onResume();
      mGLView.onResume();     
      SlotSound.ringerMode_vibrate(true);
      
      final ProgressDialog dialog = new ProgressDialog(SlotActivity.this);
      dialog.setMessage("Loading...Please Wait...");   
      dialog.setCancelable(true);   
      dialog.show();
      
      // The timer cancels itself after dismissing the dialog so its thread does not linger.
      final Timer t = new Timer();
      t.schedule(new TimerTask() {
           public void run() {
               dialog.dismiss();
               t.cancel();
           }
      }, 7000);
    }
    
	/**
	 * Touch state: the down point fixes the position sent to native code, while the last point
	 * measures movement between move events.
	 */
	private float  m_fTouchDownX = 0;  
	private float  m_fTouchDownY = 0;
	private float  m_fTouchLastX = 0;  
	private float  m_fTouchLastY = 0;
	private int    m_nTouchSlop  = 0;
	
	/**
	 * Empty body without a call to super, so the back key never finishes the activity.
	 */
	@Override
	public void onBackPressed() {
	}		
	
	/**
	 * Returns true for every event so the activity receives the whole gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) 
	{	
		if(e.getAction() == MotionEvent.ACTION_DOWN) 
		{
			// Down and last points start equal so the first move delta is measured from the press
			// point.
			m_fTouchDownX  = e.getX();
			m_fTouchDownY  = e.getY();
		
			m_fTouchLastX  = e.getX();
			m_fTouchLastY  = e.getY();
		}		
		else if(e.getAction() == MotionEvent.ACTION_MOVE) 
		{
			// Delta is previous minus current, so moving the finger left or up gives positive
			// values; a move from x=500 to x=480 gives nDeltaX = 20.
			int	nDeltaX = (int)(m_fTouchLastX-e.getX());
			int	nDeltaY = (int)(m_fTouchLastY-e.getY());

			m_fTouchLastX = e.getX();
			m_fTouchLastY = e.getY();
			
			// A step smaller than the slop on both axes is not sent, so a slow drag made of many
			// small steps produces no native events.
			if( Math.abs(nDeltaX)>=m_nTouchSlop || Math.abs(nDeltaY)>=m_nTouchSlop )
			{
				// Position is normalised from the down point, with y flipped so 0 is the bottom:
				// on a 1080x1920 view a press at (540, 480) gives 0.5 and (1920-480)/1920 = 0.75.
				final float fXPos=m_fTouchDownX / (float)mGLView.getWidth();
				final float fYPos=(mGLView.getHeight() - m_fTouchDownY) / (float)mGLView.getHeight();  
				// Both branches make the same call with the same arguments.
				if(nDeltaX < 0) 
				{
					nativeTouchEvent(fXPos, fYPos, nDeltaX, nDeltaY, m_nTouchSlop);
				} 
				else 
				{
					nativeTouchEvent(fXPos, fYPos, nDeltaX, nDeltaY, m_nTouchSlop);
				}             					
			}
		}		
		else if(e.getAction() == MotionEvent.ACTION_UP)
		{	
			// Total displacement from the press point decides between tap and drag, unlike the
			// per-step deltas above.
			int	nDeltaX = (int)(m_fTouchDownX-e.getX());
			int	nDeltaY = (int)(m_fTouchDownY-e.getY());
			if( Math.abs(nDeltaX)<m_nTouchSlop && Math.abs(nDeltaY)<m_nTouchSlop )	// 끌리기에 해당되면 클릭 안함 
			{				
				// A tap uses the release position, normalised and flipped the same way as drags,
				// and sends zero deltas and zero slop.
				final float fXPos=e.getX() / (float)mGLView.getWidth();
				final float fYPos=(mGLView.getHeight() - e.getY()) / (float)mGLView.getHeight();    		
				nativeTouchEvent(fXPos, fYPos, 0, 0, 0);
			}	
		}
    
    ////////////////////////////////////////////////////////   
		return true;
	}    
	
    /**
     * Synchronized on the activity, the same lock as sessionSend, so forwarding received data and
     * sending data never run at once.
     */
    @Override
    public synchronized void onSocketReceive(int size, byte[] data) {   	    	   
        nativeOnSessionReceive(size, data);    	
    }
    
    /**
     * Each socket callback goes straight to its native counterpart; ping and close pass a fixed
     * code of 0.
     */
    @Override
    public void onSocketPing() {   	    	   
        nativeOnSessionPingRequest(0);
    }

    @Override
    public void onSocketConnection(int iErrorCode) {
        nativeOnSessionConnected(iErrorCode);
    }

    @Override
    public void onSocketDisconnection() {
        nativeOnSessionClose(0);
    }

//===============================================================================================================
//===============================================================================================================
//===============================================================================================================
    //// Network Session와 관련된 부분은 아래의 함수를 호출하면 된다.
    
    ///////////////////////////////////////////////////////////////////////////   
    //// Connect to Server
    static void coreCall_SessionConnect(int iPort) {    	
    	// Dereferences pThis without a check, so it needs onCreate to have run.
    	pThis.coreCall_SessionConnect_ByUIThread(iPort);
    } 
    
    /**
     * Connecting is posted to the UI thread, where the network permission from onCreate applies.
     */
    public void coreCall_SessionConnect_ByUIThread(final int iPort) {
       	runOnUiThread(new Runnable() {              			
    		public void run() {
    			sessionConnect(iPort);
    		}
    	});
    }
    
    /**
     * Replaces any existing session: the old client is interrupted and a new one is built for the
     * current server address and the given port.
     */
    public void sessionConnect(int iPort) {
		if(_NO_NET_) return;
    	// The null test reads pThis.m_Session, and the interrupt then uses this instance's field;
    	// both are the same object when this is pThis.
    	if(pThis.m_Session!=null) {
    		m_Session.interrupt();
    	}
		m_Session = new SocketClient(this);
		m_Session.m_strServerAddress = m_strGameServerAddress;
		// The port comes from the caller, not from m_nGameServerPort.
		m_Session.m_iServerPort = iPort;
		// start() begins the client's work; connection results come back through
		// onSocketConnection.
		m_Session.start();
    }
    ///////////////////////////////////////////////////////////////////////////  

    //// 메시지 전송
    
    static void coreCall_SessionSend(byte[] data) {
    	// The only static entry point that checks pThis for null; without an activity the data is
    	// dropped.
    	if(pThis!=null)	{
    		pThis.coreCall_SessionSend_ByUIThread(data);
    	}
    }   
    
    /**
     * The array is captured, not copied, so the caller must not reuse it before the posted send
     * runs.
     */
    public void coreCall_SessionSend_ByUIThread(final byte[] data) {
       	runOnUiThread(new Runnable() {              			
    		public void run() {
    			sessionSend(data.length, data);
    		}
    	});
    }
    
    /**
     * Sends are dropped while no session exists.
     */
    public synchronized void sessionSend(int size, byte[] data) {
    	if(m_Session!=null) {
    		m_Session.SendData(size, data);
    	} 
    } 
    
    /**
     * Unrecognised codes fall through the switch and do nothing.
     */
    static void coreCall_Interrupt(int iInterruptCode) {
    	switch(iInterruptCode) {
        case _CORE_INTERRUPT_CODE_SPINDIALOG_START_ :
        	pThis.StartSpinDialog();
        	break;
        case _CORE_INTERRUPT_CODE_SPINDIALOG_STOP_ :
        	pThis.StopSpinDialog();
            break;    		
        case _CORE_INTERRUPT_CODE_EXIT_ :
        	coreREQ_GameExit();
            break;
    	}
    }
    
    
    //---------------------------------------------------------------------------------------------------

    
    // 다음과 같이 사용된다. fileCopyIfNotExist(R.drawable.xxxx,filePath,"test.dat")
	private void fileCopyIfNotExist(int resID, String strTargetDir,String strFile) throws IOException {
		// 대상 파일이 없으면 복사해서 파일을 생성한다.
		File targetFile = new File(strTargetDir + strFile);
		// An existing file is left untouched even if the packaged resource differs, so updated
		// assets reach the device only when the file is missing.
		if (!targetFile.exists()) {
			File targetDir = new File(strTargetDir);
			targetDir.mkdirs();

			Log.d("SESSION", "Copy resource file " + strTargetDir + strFile);
			fileCopyFromPackage(resID, targetFile);
		}
	}

	/**
	 * Streams the raw resource into the target file, creating or truncating it.
	 */
	private void fileCopyFromPackage(int resID, File targetFile) throws IOException {
		FileOutputStream lOutputStream = new FileOutputStream(targetFile);
		InputStream lInputStream = getResources().openRawResource(resID);

		int readByte = -1;
		// Reads in blocks of 8048 bytes and writes only the count read, so the last partial block
		// is copied exactly.
		byte[] buff = new byte[8048];
		while ((readByte = lInputStream.read(buff)) != -1) {
			lOutputStream.write(buff, 0, readByte);
		}
		lOutputStream.flush();
		lOutputStream.close();
		lInputStream.close();
	}	
	
    //----------------------------------------------------------------------------------------------------
	
    //---------------------------------------------------------------------------------------------------		
    static void coreREQ_GameExit() {
    	// Waits briefly before closing the session; an interrupt only skips the rest of the wait.
    	try {Thread.sleep(100);} 
    	catch (InterruptedException e) {  e.printStackTrace(); }    	
    	// Disconnection is called with false; the flag's meaning is not defined here.
    	if(pThis.m_Session!=null) {
    		pThis.m_Session.Disconnection(false);
    	}
  		// Runs on whatever thread called coreREQ_GameExit, including the UI thread when reached
  		// from SetString.
  		pThis.exit();
    }
    
    public void exit() {
      // Asks the system to kill background processes of this package, then finishes the activity.
      ActivityManager am = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
      am.killBackgroundProcesses(getPackageName());
      finish();
    }     
    
	
    /**
     * Shows a modal alert with an OK button; the title is whatever the dialog-title code last set,
     * and iMessageMode does not affect the result.
     */
    static void coreCall_ShowMessage(int iMessageMode, final String strMessage) {
       	pThis.runOnUiThread(new Runnable() {              			
    		public void run() {
    			new AlertDialog.Builder(pThis).setTitle(pThis.m_strDialogTitle).setMessage(strMessage)
    					.setPositiveButton("확인", null).show();
    		}
    	});
    }
    
    /**
     * Formats as "<channel>채널 <room>번 : <amount>", so (3, 7, 50000) shows "3채널 7번 : 50000".
     */
    static void coreCall_ShowPrize(int iChannel, int iRoom, int iAmount) {    	
    	toastCreateShort(iChannel + "채널 " + iRoom + "번 : " + iAmount);
    } 
    
    /**
     * Called directly on the caller's thread, not posted to the UI thread like the other static
     * entry points.
     */
    static void toastCreateLong(String strMessage) { 
  		pThis.showToastLong(strMessage);
    }
    
    public void showToastLong(final String strMessage) {  
      Toast toast = Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_LONG);
      toast.show();
    }
    //--------------------------------------------------------------------------------------------
    static void toastCreateShort(String strMessage) { 
  		pThis.showToastShort(strMessage);
    }
    
    public void showToastShort(final String strMessage) {  
      Toast toast = Toast.makeText(getBaseContext(), strMessage, Toast.LENGTH_SHORT);
      toast.show();
    }    
    
	//---------------------------------------------------------------------------------------------------
	static void coreCall_SetString(final int nStringIdx, final String strMessage)  { 
		// Posts the update to the UI thread so field writes and the saves they trigger happen
		// there.
		pThis.coreCall_SetString_ByUIThread(nStringIdx, strMessage);
    }
    
    public void coreCall_SetString_ByUIThread(final int nStringIdx, final String strMessage) {
       	runOnUiThread(new Runnable() {              			
    		public void run() {
    			SetString(nStringIdx, strMessage);
    		}
    	});
    }
    
    /**
     * Stores a string from the native side under its code. The numeric codes are parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException, which is not caught
     * here.
     */
    void SetString(final int nStringIdx, final String strMessage) {
		if 			(nStringIdx == _SET_STR_GAME_ADDRESS_) {			m_strGameServerAddress = strMessage;
		} else if 	(nStringIdx == _SET_STR_GAME_EXIT_) {		    	
			// The exit code ends the game instead of storing its string.
			coreREQ_GameExit();
		} else if 	(nStringIdx == _SET_STR_GAME_ID_) {					m_strGameID            = strMessage;
		} else if 	(nStringIdx == _SET_STR_GAME_PW_) {					m_strGamePW            = strMessage;
												// A new password or auto setting is written to the
												// ini file, which also re-sends every value to
												// native code.
												runOnUiThread(new Runnable() {              			
												  public void run() {
													  loadClientIni(true); 
												  }
												});     	
		} else if 	(nStringIdx == _SET_STR_GAME_NICK_) {				m_strGameNick          = strMessage;
		} else if 	(nStringIdx == _SET_STR_GAME_AUTO_) {				m_strGameAuto          = strMessage;
	   	                                    runOnUiThread(new Runnable() {              			
		                                      public void run() {
		                                    	  loadClientIni(true); 
		                                      }
		                                    });     	
		} else if 	(nStringIdx == _SET_STR_JOIN_ID_) {					m_strJoinID            = strMessage;
		} else if 	(nStringIdx == _SET_STR_JOIN_NICK_) {				m_strJoinNick          = strMessage;
		} else if 	(nStringIdx == _SET_STR_JOIN_PW_1_) {				m_strJoinPW1           = strMessage;
		} else if 	(nStringIdx == _SET_STR_JOIN_PW_2_) {				m_strJoinPW2           = strMessage;
		} else if 	(nStringIdx == _SET_STR_PUSH_NAME_) {				m_strPushName          = strMessage;
		} else if 	(nStringIdx == _SET_STR_PUSH_DESC_) {				m_strPushDesc          = strMessage;
		} else if 	(nStringIdx == _SET_STR_POP_NAME_) {    			m_strPopName           = strMessage;
		} else if 	(nStringIdx == _SET_STR_POP_BANK_) {    	  		m_strPopBank           = strMessage;
		} else if 	(nStringIdx == _SET_STR_POP_CODE_) {    	  		m_strPopCode           = strMessage;
		} else if 	(nStringIdx == _SET_STR_ASK_TITLE_) {    	  		m_strAskTitle          = strMessage;
		} else if 	(nStringIdx == _SET_STR_ASK_REQ_) {      			m_strAskReq            = strMessage;
		} else if 	(nStringIdx == _SET_STR_ASK_ACK_) {      			m_strAskAck            = strMessage;
		} else if 	(nStringIdx == _SET_STR_DIALOG_TITLE_) { 	  		m_strDialogTitle       = strMessage;
		} else if 	(nStringIdx == _SET_STR_DIALOG_MESSAGE_) {     		m_strDialogMessage     = strMessage;
		} else if 	(nStringIdx == _SET_NUM_SERVER_PORT_) {     		m_nGameServerPort      = Integer.parseInt(strMessage);
		} else if 	(nStringIdx == _SET_NUM_PUSH_MONEY_) {     			m_nPushMoney           = Integer.parseInt(strMessage);
		} else if 	(nStringIdx == _SET_NUM_POP_MONEY_) {     			m_nPopMoney            = Integer.parseInt(strMessage);
		} else if 	(nStringIdx == _SET_NUM_TRANS_MONEY_) {     		m_nTransMoney          = Integer.parseInt(strMessage);
		} else {     				
	    	// Codes with no branch are shown as "code=value" so they are visible while testing.
	    	Toast.makeText( getBaseContext(),nStringIdx+"="+strMessage, Toast.LENGTH_SHORT).show();
		}
    }
    //---------------------------------------------------------------------------------------------------
    static void coreCall_ShowDialog(final int nDialogIdx) { 
    	// Dialogs are built on the UI thread, since native callers may run on other threads.
    	pThis.showDialogByUIThread(nDialogIdx);
    } 
           
    public void showDialogByUIThread(final int nDialogIdx) {
       	runOnUiThread(new Runnable() {                
    		public void run() {
    			myCreateDialog(nDialogIdx);
    		}
    	});
    }

    /**
     * Maps each code either to the two-field question dialog or to the one-line input dialog,
     * which show themselves; the returned value is null in every case.
     */
    protected Dialog myCreateDialog(int nDialogIdx) {
    	Dialog dlg = null;
        	if       ( nDialogIdx == _SET_STR_GAME_ID_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_GAME_PW_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_GAME_NICK_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_JOIN_ID_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_JOIN_NICK_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_JOIN_PW_1_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_JOIN_PW_2_ ) {
        		createDialogTextInput(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_PUSH_NAME_ ) {
        		createDialogTextInput(nDialogIdx);        	
        	} else if( nDialogIdx == _SET_STR_PUSH_DESC_ ) {
        		createDialogTextInput(nDialogIdx);        	
        	} else if( nDialogIdx == _SET_STR_POP_NAME_ ) {
        		createDialogTextInput(nDialogIdx);        	
        	} else if( nDialogIdx == _SET_STR_POP_BANK_ ) {
        		createDialogTextInput(nDialogIdx);        	
        	} else if( nDialogIdx == _SET_STR_POP_CODE_ ) {
        		createDialogTextInput(nDialogIdx);        	

        	} else if( nDialogIdx == _SET_STR_ASK_TITLE_ ) {
        		// Only the question title code opens the question dialog; the other question codes
        		// have no dialog.
        		createDialogAsk(nDialogIdx);
        	} else if( nDialogIdx == _SET_STR_CHAT_INPUT_ ) {
        		createDialogTextInput(nDialogIdx);        	        		
        	} else if( nDialogIdx == _SET_NUM_PUSH_MONEY_ ) {
        		createDialogTextInput(nDialogIdx);        	        		
        	} else if( nDialogIdx == _SET_NUM_POP_MONEY_ ) {
        		createDialogTextInput(nDialogIdx);        	        		
        	} else if( nDialogIdx == _SET_NUM_TRANS_MONEY_ ) {
        		createDialogTextInput(nDialogIdx);        	        		
        	} else {
        		// Unknown codes show an error toast and no dialog.
        		Toast.makeText( getBaseContext(), nDialogIdx+"= Error = "+nDialogIdx, Toast.LENGTH_SHORT).show();
        		
        	}
    	return dlg;
    }

    /**
     * Code of the dialog still waiting for valid input; zero means none. Static so the button
     * listeners, which outlive the call, see the current value.
     */
    static int				m_nDialogIdx 	 = 0;

	/**
	 * Builds the question dialog with a one-line title and a request field of up to three lines;
	 * OK validates both and reopens the dialog on failure.
	 */
	protected void createDialogAsk(int nDialogIdx) {
		// Set before the dialog is built so the OK handler can tell a rejected entry from an
		// accepted one.
		m_nDialogIdx = nDialogIdx;		

		LinearLayout             Layout =  new LinearLayout(this);
		Layout.setOrientation(LinearLayout.VERTICAL);							         
		
		final EditText textTitle  = new EditText(this);   
		textTitle.setInputType(InputType.TYPE_CLASS_TEXT); 
		textTitle.setMaxLines(1);        	
		textTitle.setHint("질문 제목을 입력하세요.");
		Layout.addView(textTitle);  
		
		final EditText textReq  = new EditText(this);   

        // Set an EditText view to get user input 
        textReq.setInputType(InputType.TYPE_CLASS_TEXT); 
        textReq.setMaxLines(3);        	
        textReq.setHint("질문 내용을 입력하세요.");
        Layout.addView(textReq);  
        
        // The dialog is non-cancelable, so only its two buttons close it.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("질문 신청");
        alert.setView(Layout);
        
        alert.setPositiveButton("질문", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
    			final String strTitle = textTitle.getText().toString();
    			final String strReq = textReq.getText().toString();    			
    			// Title must be 4 to 16 characters and the request 4 to 128; the first failing
    			// check shows its toast and leaves m_nDialogIdx set.
    			if   ( strTitle.length()<4 ) {
    				Toast.makeText( getBaseContext(), "질문 제목은 최소 4자 이상입니다.", Toast.LENGTH_SHORT).show();
    			} else if( strTitle.length()>16 ) {
    				Toast.makeText( getBaseContext(), "질문 제목은 최대 16자 이하입니다.", Toast.LENGTH_SHORT).show();
    			} else if( strReq.length()<4 ) {
    				Toast.makeText( getBaseContext(), "질문 내용은 최소 4자 이상입니다.", Toast.LENGTH_SHORT).show();
    			} else if( strReq.length()>128 ) {
	            Toast.makeText( getBaseContext(), "질문 내용은 최대 128자 이하입니다.", Toast.LENGTH_SHORT).show();
    			} else {
    				// Zero marks the input as accepted.
    				m_nDialogIdx = 0;
    			}    			    			
    			// On acceptance the keyboard is hidden, both texts are kept, and native code
    			// receives title, request and an "Ask" acknowledgement.
    			if(m_nDialogIdx==0) {
    				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(textTitle.getWindowToken(), 0);
    				imm.hideSoftInputFromWindow(textReq.getWindowToken(), 0);

    				m_strAskTitle = strTitle;
    				m_strAskReq   = strReq;

    				nativeSetStr(_SET_STR_ASK_TITLE_, strTitle);
    				nativeSetStr(_SET_STR_ASK_REQ_, strReq);
    				nativeSetStr(_SET_STR_ASK_ACK_, "Ask");
    			} else {
    				// On rejection the typed values are still kept in the fields before the dialog
    				// is reopened.
    				m_strAskTitle = strTitle;
    				m_strAskReq   = strReq;
    				// Reopens through the static entry point, which posts a new dialog to the UI
    				// thread.
    				coreCall_ShowDialog(m_nDialogIdx);
    			}	
    		}
        });
        
        // Cancel clears the pending code so no retry follows.
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(textTitle.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(textReq.getWindowToken(), 0);
				m_nDialogIdx = 0;         		    		    
    		}
        });
	    AlertDialog dialog = alert.create();
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Requests the soft keyboard for the title field as the dialog opens.
	    imm.showSoftInput(textTitle, InputMethodManager.SHOW_IMPLICIT);
	    dialog.setCancelable(false);
	    dialog.show();
    }
    
    /**
     * Builds a one-line input dialog whose input type, hint or prefill, title and validation all
     * depend on the code; invalid input reopens a fresh dialog with the same code.
     */
    protected void createDialogTextInput(int nDialogIdx) {
		// Read by the OK handler and cleared only when input is accepted or the dialog is
		// cancelled.
		m_nDialogIdx = nDialogIdx;		
		LinearLayout             Layout =  new LinearLayout(this);
		Layout.setOrientation(LinearLayout.VERTICAL);							         
		
		final EditText myText  = new EditText(this);   
        // Set an EditText view to get user input 
        if( m_nDialogIdx == _SET_STR_GAME_PW_ || m_nDialogIdx == _SET_STR_JOIN_PW_1_ || m_nDialogIdx == _SET_STR_JOIN_PW_2_ ) { 
        	// The three password codes share this input type and the same 2 to 12 character rule.
        	myText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if( m_nDialogIdx == _SET_NUM_PUSH_MONEY_ || m_nDialogIdx == _SET_NUM_POP_MONEY_ || m_nDialogIdx == _SET_NUM_TRANS_MONEY_ ) { 
        	// Amount codes use a numeric keyboard; the text is still parsed and range-checked on
        	// OK.
        	myText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {         
            myText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        myText.setMaxLines(1);        	

        // Game ID and password are prefilled with the stored value unless it is empty or still the
        // default placeholder, in which case only a hint is shown; the other codes show a hint
        // only.
        if         ( m_nDialogIdx == _SET_STR_GAME_ID_ ) {
        	if       ( m_strGameID.length()==0 ) { 
        		myText.setHint("아이디");
        	} else if( m_strGameID.compareTo("아이디")==0) {
        		myText.setHint("아이디");
        	} else {
        		myText.setText(m_strGameID);
        	} 
		} else if  ( m_nDialogIdx == _SET_STR_GAME_PW_ ) {
			// Same rule as the ID, compared against the password placeholder.
			if       ( m_strGamePW.length()==0 ) { 
				myText.setHint("비밀번호");
			} else if( m_strGamePW.compareTo("패스워드")==0) {
				myText.setHint("비밀번호");
			} else {
				myText.setText(m_strGamePW);
			}
		} else if  ( m_nDialogIdx == _SET_STR_GAME_NICK_ ) {
			myText.setHint("닉네임");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_ID_ ) {
			myText.setHint("아이디");
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_NICK_ ) {
			myText.setHint("닉네임");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_PW_1_ ) {
			myText.setHint("비밀번호");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_PW_2_ ) {
			myText.setHint("비밀번호");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_PUSH_NAME_ ) {
			myText.setHint("예금주");        		    	
		} else if  ( m_nDialogIdx == _SET_STR_PUSH_DESC_ ) {
			myText.setHint("비고");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_POP_NAME_ ) {
			myText.setHint("예금주");        		    	
		} else if  ( m_nDialogIdx == _SET_STR_POP_BANK_ ) {
			myText.setHint("은행명");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_POP_CODE_ ) {
			myText.setHint("계좌번호");        		    	
  	                                 
		} else if  ( m_nDialogIdx == _SET_STR_CHAT_INPUT_ ) {
			myText.setHint("채팅내용");        		    	
		} else if  ( m_nDialogIdx == _SET_NUM_PUSH_MONEY_ ) {
			myText.setHint("충전 금액을 입력하세요.");        		    	
		} else if  ( m_nDialogIdx == _SET_NUM_POP_MONEY_ ) {
			myText.setHint("환전 금액을 입력하세요.");        		    	
		} else if  ( m_nDialogIdx == _SET_NUM_TRANS_MONEY_ ) {
			myText.setHint("교환 금액을 입력하세요.");        		    	
		}        
        // Focuses the field so the keyboard request below applies to it.
        myText.requestFocus();

        myText.setMaxLines(1);        	
        Layout.addView(myText);  
      
		// Each code gets a title naming the value being entered; codes without a branch get no
		// title.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
              		
        if         ( m_nDialogIdx == _SET_STR_GAME_ID_ ) {
    		alert.setTitle("아이디");        		
		} else if  ( m_nDialogIdx == _SET_STR_GAME_PW_ ) {
			alert.setTitle("비밀번호");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_GAME_NICK_ ) {
			alert.setTitle("닉네임");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_ID_ ) {
			alert.setTitle("아이디");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_NICK_ ) {
			alert.setTitle("닉네임");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_PW_1_ ) {
			alert.setTitle("비밀번호 1");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_JOIN_PW_2_ ) {
			alert.setTitle("비밀번호 2");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_PUSH_NAME_ ) {
			alert.setTitle("예금주");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_PUSH_DESC_ ) {
			alert.setTitle("비고");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_POP_NAME_ ) {
			alert.setTitle("예금주");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_POP_BANK_ ) {
			alert.setTitle("은행명");        		    		
		} else if  ( m_nDialogIdx == _SET_STR_POP_CODE_ ) {
			alert.setTitle("계좌번호");        		    		
  	                                 
		} else if  ( m_nDialogIdx == _SET_STR_CHAT_INPUT_ ) {
			alert.setTitle("메시지");        		    		
		} else if  ( m_nDialogIdx == _SET_NUM_PUSH_MONEY_ ) {
			alert.setTitle("충전 금액");        		    		
		} else if  ( m_nDialogIdx == _SET_NUM_POP_MONEY_ ) {
			alert.setTitle("환전 금액");        		    		
		} else if  ( m_nDialogIdx == _SET_NUM_TRANS_MONEY_ ) {
			alert.setTitle("교환 금액");        		    		
		}        

        // The OK handler validates by code, stores and sends the value on success, then either
        // hides the keyboard or reopens the dialog.
        alert.setView(Layout);                
        alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		// Read when OK is pressed; a rejected value is not carried into the reopened
        		// dialog.
        		final String strInput = myText.getText().toString();    			
        		
        		// Amount checks: empty or unparseable text, including numbers beyond int range,
        		// leaves nMoney at 0 and is rejected.
        		if ( m_nDialogIdx == _SET_NUM_PUSH_MONEY_ ) { 								
        			int nMoney = 0;
        			// Integer.parseInt on "99999999999" throws and is swallowed, so the value
        			// stays 0.
        			try { if(strInput.length()>0) nMoney = Integer.parseInt(strInput); } catch (NumberFormatException e) { }
        	  		// Deposits accept 10,000 to 10,000,000: "5000" is rejected and "50000" stored
        	  		// as text and number and sent.
        	  		if(nMoney>=10000 && nMoney<=10000000) { // 최소 1만~천만
        	  			m_nDialogIdx  = 0;
        	  			m_strPushMoney   = strInput;
        	  			m_nPushMoney  = nMoney;
        	  			nativeSetNum(_SET_NUM_PUSH_MONEY_, m_nPushMoney);
        	  		} else {
        	  			Toast.makeText( getBaseContext(), "충전 요청은 최소 1 만원 이상입니다.", Toast.LENGTH_SHORT).show();
        	  		}	
    			
        		} else if ( m_nDialogIdx == _SET_NUM_TRANS_MONEY_ ) { 
    				// The exchange amount follows the same parse rule with a lower floor.
    				int nMoney = 0;
    				try { if(strInput.length()>0) nMoney = Integer.parseInt(strInput); } catch (NumberFormatException e) { }
    		  		// Accepts 100 to 10,000,000, so "99" is rejected and "100" accepted.
    		  		if(nMoney>=100 && nMoney<=10000000) { // 최소 100원 ~ 1천만원
    		  			m_nDialogIdx  = 0;
    		  			m_strTransMoney   = strInput;
    		  			m_nTransMoney  = nMoney;
    		  			nativeSetNum(_SET_NUM_TRANS_MONEY_, m_nTransMoney);
    		  		} else {
    		  			Toast.makeText( getBaseContext(), "기프트 교환 요청은 최소 100원 ~ 1천만원 이상입니다.", Toast.LENGTH_SHORT).show();
    		  		}	    			    			
    			
        		} else if ( m_nDialogIdx == _SET_NUM_POP_MONEY_ ) { 
        			// Withdrawals use the same 10,000 to 10,000,000 range as deposits.
        			int nMoney = 0;
        			try { if(strInput.length()>0) nMoney = Integer.parseInt(strInput); } catch (NumberFormatException e) { }
        	  		// An accepted amount updates both the static text copy and the int field
        	  		// before it is sent to native code.
        	  		if(nMoney>=10000 && nMoney<=10000000) { // 최소 1만~천만
        	  			m_nDialogIdx  = 0;
        	  			m_strPopMoney   = strInput;
        	  			m_nPopMoney  = nMoney;
        	  			nativeSetNum(_SET_NUM_POP_MONEY_, m_nPopMoney);
        	  		} else {
        	  			Toast.makeText( getBaseContext(), "환전 요청은 최소 1 만원 이상입니다.", Toast.LENGTH_SHORT).show();
        	  		}	    			    			
        			
        		} else if  ( m_nDialogIdx == _SET_STR_GAME_ID_ ) {
    	    		// IDs must be 2 to 12 characters; length counts UTF-16 units, so two Hangul
    	    		// syllables already pass.
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "아이디는 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strGameID      = strInput;
    	    			nativeSetStr(_SET_STR_GAME_ID_, m_strGameID );
    	    		}    			    			
        		} else if  ( m_nDialogIdx == _SET_STR_JOIN_ID_ ) {
    	    		// The join ID has the same length rule but goes to its own field and code.
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "아이디는 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strJoinID      = strInput;
    	    			nativeSetStr(_SET_STR_JOIN_ID_, m_strJoinID );
    	    		}    			    			
        		} else if  ( m_nDialogIdx == _SET_STR_GAME_PW_ || m_nDialogIdx == _SET_STR_JOIN_PW_1_ || m_nDialogIdx == _SET_STR_JOIN_PW_2_ ) {
    	    		// The length rule is checked once for all three password codes before the
    	    		// per-code branch.
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "패스워드는 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			// The game and first join passwords are accepted as soon as they pass the
    	    			// length check.
    	    			if       ( m_nDialogIdx == _SET_STR_GAME_PW_ ) {
	    	    			m_nDialogIdx  = 0;
	    	    			m_strGamePW      = strInput;
	        				nativeSetStr(_SET_STR_GAME_PW_, m_strGamePW);        				
    	    			} else if( m_nDialogIdx == _SET_STR_JOIN_PW_1_ ) {
	    	    			m_nDialogIdx  = 0;
	    	    			m_strJoinPW1     = strInput;
	        				nativeSetStr(_SET_STR_JOIN_PW_1_, m_strJoinPW1);        				
    	    			} else if( m_nDialogIdx == _SET_STR_JOIN_PW_2_ ) {
	        				// The second join password is stored and sent before the match check,
	        				// so native code sees it even when it differs from the first.
	        				m_strJoinPW2     = strInput;    	    		    	
	        				nativeSetStr(_SET_STR_JOIN_PW_2_, m_strJoinPW2);   
    	    				// On a match it also becomes the game password and is sent under that
    	    				// code; otherwise the code stays set and the dialog reopens.
    	    				if( m_strJoinPW1.compareTo(m_strJoinPW2) == 0 ) {
    	    					m_nDialogIdx  = 0;
    	    					// Copies the confirmed join password into the game login field.
    	    					m_strGamePW      = m_strJoinPW2;
    	        				nativeSetStr(_SET_STR_GAME_PW_, m_strGamePW);
    	    				} else {
    	        				Toast.makeText( getBaseContext(), "두 패스워드가 동일하지 않습니다.", Toast.LENGTH_SHORT).show();        				
    	    				}
    	    			}	
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_GAME_NICK_ ) {
    	    		// Nicknames follow the same 2 to 12 rule for game and join forms.
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "닉네임은 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strGameNick    = strInput;
    	    			nativeSetStr(_SET_STR_GAME_NICK_, m_strGameNick );
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_JOIN_NICK_ ) {
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "닉네임은 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx   = 0;
    	    			m_strJoinNick     = strInput;
    	    			nativeSetStr(_SET_STR_JOIN_NICK_, m_strJoinNick );
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_PUSH_NAME_ ) {
    	    		// Account holder names are limited to 2 to 8 characters.
    	    		if     ( strInput.length()<2 || strInput.length()>8 ) {
    	    			Toast.makeText( getBaseContext(), "예금주는 2자 이상 8자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strPushName    = strInput;
    	    			nativeSetStr(_SET_STR_PUSH_NAME_, m_strPushName);
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_PUSH_DESC_ ) {
    	    		// The deposit note allows 2 to 12 characters.
    	    		if     ( strInput.length()<2 || strInput.length()>12 ) {
    	    			Toast.makeText( getBaseContext(), "비고는 2자 이상 12자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strPushDesc    = strInput;
    	    			nativeSetStr(_SET_STR_PUSH_DESC_, m_strPushDesc);
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_POP_NAME_ ) {
    	    		// The withdrawal holder name uses the same 2 to 8 limit as the deposit one.
    	    		if     ( strInput.length()<2 || strInput.length()>8 ) {
    	    			Toast.makeText( getBaseContext(), "예금주는 2자 이상 8자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strPopName     = strInput;
    	    			nativeSetStr(_SET_STR_POP_NAME_, m_strPopName);
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_POP_BANK_ ) {
    	    		// Bank names allow 2 to 8 characters.
    	    		if     ( strInput.length()<2 || strInput.length()>8 ) {
    	    			Toast.makeText( getBaseContext(), "은행명은 2자 이상 8자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strPopBank     = strInput;
    	    			nativeSetStr(_SET_STR_POP_BANK_, m_strPopBank);
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_POP_CODE_ ) {
    	    		// Account codes must be 8 to 16 characters; the dashed default
    	    		// "111-11-1111-111" is 15 and would pass.
    	    		if     ( strInput.length()<8 || strInput.length()>16 ) {
    	    			Toast.makeText( getBaseContext(), "계좌번호는 8자 이상 16자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			m_strPopCode     = strInput;
    	    			nativeSetStr(_SET_STR_POP_CODE_, m_strPopCode);
    	    		}
        		} else if  ( m_nDialogIdx == _SET_STR_CHAT_INPUT_ ) {
    	    		// Chat text must be 2 to 16 characters.
    	    		if     ( strInput.length()<2 || strInput.length()>16 ) {
    	    			Toast.makeText( getBaseContext(), "채팅내용은 2자 이상 16자 이하이어야 합니다.", Toast.LENGTH_SHORT).show();    			
    	    		} else {
    	    			m_nDialogIdx  = 0;
    	    			// Chat is sent to native code directly and kept in no field.
    	    			nativeSetStr(_SET_STR_CHAT_INPUT_, strInput);
    	    		}                		      
    			}
        		
    			// A zero code means the branch above accepted the input; any other value means
    			// validation failed and the same dialog is shown again.
    			if(m_nDialogIdx==0) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(myText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(myText.getWindowToken(), 0);
    			} else {
    				// Goes through the static entry point, so the new dialog is posted to the UI
    				// thread after this one closes.
    				coreCall_ShowDialog(m_nDialogIdx);
    			}
        	}
        });
        // Cancel drops the pending code and hides the keyboard; nothing is sent.
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		// Cleared before hiding the keyboard so no retry follows.
        		m_nDialogIdx = 0;         		    		    
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myText.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(myText.getWindowToken(), 0);        		
        	}
        });

        // Non-cancelable, as in the question dialog: back or outside taps do not close it, leaving
        // the buttons to keep m_nDialogIdx consistent.
        AlertDialog dialog = alert.create();
     	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	  	imm.showSoftInput(myText, InputMethodManager.SHOW_IMPLICIT);
	    dialog.setCancelable(false);
	    dialog.show();
    }
}

//===============================================================================================================
//===============================================================================================================
//===============================================================================================================
