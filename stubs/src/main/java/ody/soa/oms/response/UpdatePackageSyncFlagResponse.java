// Stand-in for the order centre (OMS) SOA type UpdatePackageSyncFlagResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One package marked as synced; no member is read.
 */
@Data
public class UpdatePackageSyncFlagResponse implements Serializable {

}
