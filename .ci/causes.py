"""Prints, for each failed or flaky test in the surefire reports, its exception and each cause,
each with its first frames."""
import glob
import os
import sys
import xml.etree.ElementTree as ET

KINDS = ("failure", "error", "flakyFailure", "flakyError", "rerunFailure", "rerunError")

for report in sorted(glob.glob(os.path.join(sys.argv[1], "TEST-*.xml"))):
    for case in ET.parse(report).getroot().iter("testcase"):
        for result in case:
            if result.tag not in KINDS:
                continue
            trace = (result.findtext("stackTrace") or result.text or "").splitlines()
            print("%s.%s (%s)" % (case.get("classname"), case.get("name"), result.tag))
            heads = [i for i, line in enumerate(trace) if i == 0 or line.startswith("Caused by")]
            for i in heads:
                print("  " + trace[i][:300])
                for line in trace[i + 1:i + 7]:
                    if line.strip().startswith("at "):
                        print("    " + line.strip())
