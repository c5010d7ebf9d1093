// Stand-in for the host platform's class: nothing here reads it.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
}
