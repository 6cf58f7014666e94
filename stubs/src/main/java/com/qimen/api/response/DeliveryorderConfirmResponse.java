// Stand-in for the Qimen SDK's DeliveryorderConfirmResponse: the platform's answer, kept as its raw body.
package com.qimen.api.response;

import lombok.Data;

@Data
public class DeliveryorderConfirmResponse {

    private String body;
}
