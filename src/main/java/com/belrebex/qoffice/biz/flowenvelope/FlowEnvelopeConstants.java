/*
 * Shared values for the flow-envelope screens: intent and argument keys, envelope state letters,
 * record type bytes, request codes and layout sizes.
 */
package com.belrebex.qoffice.biz.flowenvelope;

public class FlowEnvelopeConstants {

   /**
    * The range is inclusive: 600 and 610 give true, while 599 and 611 give false.
    */
   public static final boolean isCodeInRange(int code){
      return code >= 600 && code <= 610;
   }

   public static final int NOT_FOUND_CODE = 404;

   public static final int MAX_INPUT_LENGTH = 500;
   public static final int MIN_INPUT_LENGTH = 400;

   public static final int SHORT_MARGIN_DP = 15;
   public static final int SHORT_PADDING_DP = 15;
   public static final int LONG_MARGIN_DP = 65;
   public static final int LONG_PADDING_DP = 65;
   /**
    * This is 60 days in seconds: 60 × 60 × 24 × 60 = 5,184,000.
    */
   public static final int VALIDITY_SECONDS = 60 * 60 * 24 * 60;
   public static final int MAX_DISPLAY_DAYS = 14;

   public static final long SMALL_SIZE_BYTES = 100 * 1024L;
   /**
    * This is 100 × 1024 × 1024 = 104,857,600 bytes. The last multiply is done in long.
    */
   public static final long LARGE_SIZE_BYTES = 100 * 1024 * 1024L;

   public static final String GROUP_NUM_KEY = "groupNum";
   public static final String BONUS_ID_KEY = "bonusId";
   public static final String FETCH_MODE_KEY = "fetchMode";
   /**
    * FETCH_AMOUNT_KEY and FETCH_AMOUNT_EXTRA_KEY hold the same string, so one bundle cannot carry
    * both values separately.
    */
   public static final String FETCH_AMOUNT_KEY = "fetchAmount";
   public static final String BONUS_VO_KEY = "bonusvoForIm";
   public static final String GREETING_KEY = "greeting";
   public static final String VALIDITY_DAYS_KEY = "validityDays";
   public static final String SUM_ACCOUNT_KEY = "sumAccount";

   public static final String SEND_COUNT_KEY = "sendCount";
   public static final String SEND_AMOUNT_KEY = "sendAmount";

   public static final String FETCH_COUNT_KEY = "fetchCount";
   public static final String FETCH_AMOUNT_EXTRA_KEY = "fetchAmount";

   public static final String CONVERT_COUNT_KEY = "convertCount";

   public static final int STATE_ONE = 1;
   public static final int STATE_TWO = 2;

   /**
    * FetchDialog treats F and E as closed, and SendRecordFragment maps all four letters to status
    * texts.
    */
   public static final char STATUS_U = 'U';
   public static final char STATUS_R = 'R';
   public static final char STATUS_F = 'F';
   public static final char STATUS_E = 'E';

   /**
    * The record type is passed to getBonusRecords, by SendRecordFragment and FetchRecordFragment
    * respectively.
    */
   public static final byte TYPE_SEND = 0;
   public static final byte TYPE_FETCH = 1;

   public static final int REQUEST_CODE_SEND = 11202143;
   public static final int REQUEST_CODE_FETCH = 11202111;
   public static final int REQUEST_CODE_CONVERT = 11202110;
   public static final int REQUEST_CODE_GROUP = 11216127;

   public static final int DEFAULT_VALUE = 0;
}
