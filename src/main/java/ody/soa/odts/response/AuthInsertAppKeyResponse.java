package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Answer of authInsertAppKey; success is carried by the OutputDTO alone.
 */
@Data
public class AuthInsertAppKeyResponse implements Serializable {

}
