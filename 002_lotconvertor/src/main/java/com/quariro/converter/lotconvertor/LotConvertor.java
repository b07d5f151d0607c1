package com.quariro.converter.lotconvertor;

import com.quariro.dto.LotVO;

/**
 * This class represents an abstract lot converter object implemetation: every
 * lot pattern converter for wafer maps will be described as an objects that
 * implementing this class.
 *
 */
public interface LotConvertor {

   /**
    * Converts the given lot.
    *
    * @param lotVO The lot to convert.
    * @return The converted lot.
    * @throws java.lang.Exception
    */
   public LotVO convert(LotVO lotVO) throws Exception;
}
