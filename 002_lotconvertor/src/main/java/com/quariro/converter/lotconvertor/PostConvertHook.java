package com.quariro.converter.lotconvertor;

import com.quariro.dto.LotVO;
import com.quariro.dto.WaferVO;
import com.quariro.dto.WafermapVO;

/**
 * After the wafer map got converted, the specified hooks will get an opportunity
 * to implement any work they might need to perform.
 *
 */
public interface PostConvertHook {

   /**
    * After a wafer map got converted, added actions to perform can be done in here.
    * 
    * @param lotVO The lot from which the wafer map got converted.
    * @param waferVO The wafer whose wafer map got converted.
    * @param wafermapVO The wafer map that got converted.
    * @param inputbuffer The original input wafer map.
    * @param outputbuffer The converted wafer map.
    * @return The wafer map after the hook.
    */
   public byte[] afterConvert(LotVO lotVO, WaferVO waferVO, WafermapVO wafermapVO, byte[] inputbuffer, byte[] outputbuffer);

}
