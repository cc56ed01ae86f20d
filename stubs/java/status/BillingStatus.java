// Stand-in for the billing library's result status (status): passed with recovered purchases; nothing reads it.
package status;

public class BillingStatus {
}
