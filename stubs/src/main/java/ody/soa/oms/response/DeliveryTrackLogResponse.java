// Stand-in for the order centre (OMS) SOA type DeliveryTrackLogResponse: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One track record of a waybill: what happened; handed on to the caller as it is.
 */
@Data
public class DeliveryTrackLogResponse implements Serializable {

    private String trackContent;
}
