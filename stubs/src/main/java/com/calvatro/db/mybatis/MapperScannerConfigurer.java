// Stand-in for the maker's mapper scanner (com.calvatro.db.mybatis): mybatis-spring's own scanner.
package com.calvatro.db.mybatis;

public class MapperScannerConfigurer extends org.mybatis.spring.mapper.MapperScannerConfigurer {
}
