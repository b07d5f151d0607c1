package com.quariro.converter.lotconvertor;

import com.quariro.dto.LotVO;

/**
 * This interface represents an abstract lot converter object implementation: every
 * lot pattern converter for wafer maps will be described as an object
 * implementing this interface.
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
