package com.zalretix.myaccount.calls.callers;

import com.zalretix.myaccount.modules.enquiries.all.Enquire;

/**
 * A caller known from an enquiry: the enquiry's contact details, with the enquiry's id.
 */
public class Caller extends Enquire {
}
