/*
 * MyBatis mapper that looks up ProductDTO entries for a list of ids, bound to the SQL under the
 * name ids.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.odts.order.oms.model.dto.ProductDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ProductMapper {

    /**
     * 查询code
     */
    List<ProductDTO> selectCodeById(@Param("ids") List<Long> ids);

}
