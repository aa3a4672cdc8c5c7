package com.allelor.dl.local.device.loghistory;

public class WhatsAppLogEntity extends LogEntity {
}
