// Stand-in for the error reporter named on the hidden failure path of TlvParser: no members are called.
package com.s.reporting

object Reporter
